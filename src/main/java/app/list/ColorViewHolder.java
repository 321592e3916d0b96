/*
 * Holds one swatch's circle binding, whose root becomes the item view, with the view model
 * ColorAdapter uses to compare and select colors.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CircleFrameBinding;
import app.editor.PdfViewModel;

import org.jetbrains.annotations.NotNull;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final CircleFrameBinding binding;
    @NotNull
    public final PdfViewModel listener;

    public ColorViewHolder(@NotNull CircleFrameBinding binding, @NotNull PdfViewModel listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }
}
