package app.editor;

import android.graphics.Bitmap;

import androidx.lifecycle.e0_2;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a preview bitmap and a title, both null at first, and a file path that starts empty.
 */
public final class PreviewViewModel extends CounterViewModel {
    @NotNull
    public final e0_2<Bitmap> preview = new e0_2<>(null);
    @NotNull
    public final e0_2<String> title = new e0_2<>(null);
    @NotNull
    public String path = "";
}
