/*
 * View model state for a preview: a bitmap and a title that both start null, and a file path that
 * starts as an empty string.
 */
package app.editor;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import app.base.CounterViewModel;

import org.jetbrains.annotations.NotNull;

public final class PreviewViewModel extends CounterViewModel {
    @NotNull
    public final MutableLiveData<Bitmap> preview = new MutableLiveData<>(null);
    @NotNull
    public final MutableLiveData<String> title = new MutableLiveData<>(null);
    @NotNull
    public String path = "";
}
