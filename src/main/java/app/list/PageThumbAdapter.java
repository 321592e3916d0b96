/*
 * Lists count page thumbnails for a document. Each image is loaded through ThumbnailSize at the
 * holder's fixed 42 by 60 size and labeled with its one-based page number. selectedPosition
 * decides which item shows its vState marker. A click moves that selection, rebinds the old and
 * new items and reports the page to the listener. When a holder leaves the window, its thumbnail
 * is released by the tag on its image view.
 */
package app.list;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.PdfDocumentCore;
import app.databinding.ItemFrameBinding;
import app.pdf.PageSize;
import app.pdf.ThumbnailSize;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import org.jetbrains.annotations.NotNull;

public final class PageThumbAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first page shows as selected before any click.
     */
    public int selectedPosition;
    @NotNull
    public final Context context;
    @NotNull
    public final PdfDocumentCore pages;
    @NotNull
    public final String name;
    public final int count;
    @NotNull
    public final OnPageSelectedListener listener;

    /**
     * The same activity serves as both the Context and the page listener.
     */
    public PageThumbAdapter(@NotNull AllLovePDFPDFReaderActivity context, @NotNull PdfDocumentCore pages,
            @NotNull String name, int count, @NotNull AllLovePDFPDFReaderActivity listener) {
        this.context = context;
        this.pages = pages;
        this.name = name;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        PageSize loader = ThumbnailSize.INSTANCE;
        PageThumbAdapter adapter = PageThumbAdapter.this;
        Context context = adapter.context;
        ItemFrameBinding binding = holder.binding;
        loader.loadThumbnail(binding.ivBtn, adapter.pages, adapter.name, position, holder.size);
        String number = String.valueOf(position + 1);
        binding.ivTv.setText(number);
        // Resolves to 0 (View.VISIBLE) only for the selected position and 8 (View.GONE) otherwise.
        // Setting it on every bind clears a marker left on a recycled holder.
        int visibility = (adapter.selectedPosition == position ? 1 : 0) == 0 ? 8 : 0;
        binding.vState.setVisibility(visibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(2131558782, group, false);
        // missingId is advanced before each lookup, so when one fails the exception names the
        // first child that was not found.
        int missingId = 2131362766;
        AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362766);
        if (iconView != null) {
            missingId = 2131363452;
            AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363452);
            if (textView != null) {
                missingId = 2131363539;
                View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363539);
                if (dividerView != null) {
                    FrameLayout layout = (FrameLayout) view;
                    ItemFrameBinding binding = new ItemFrameBinding(layout, iconView, textView, dividerView);
                    return new ThumbViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        super.onViewDetachedFromWindow(holder);
        try {
            // A missing tag makes toString throw. The catch logs it and the detach still
            // completes.
            ThumbnailSize.INSTANCE.releaseThumbnail(holder.binding.ivBtn.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return count;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @NotNull
        public final ItemFrameBinding binding;
        @NotNull
        public final Point size;

        public ThumbViewHolder(ItemFrameBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            binding.ivBtn.setOnClickListener(this);
            // This size is passed to loadThumbnail on every bind of this holder.
            size = new Point(42, 60);
        }

        @Override
        public final void onClick(View view) {
            // The marker is shown at once, before the selection check, so it appears even when the
            // tapped item is already selected.
            View dividerView = binding.vState;
            int zero = 0;
            dividerView.setVisibility(0);
            int bindingAdapterPosition = getBindingAdapterPosition();
            PageThumbAdapter adapter = PageThumbAdapter.this;
            int currentPosition = adapter.selectedPosition;
            if (currentPosition != bindingAdapterPosition) {
                // Only an in-range position rebinds the old and new items and updates
                // selectedPosition. For example, going from 2 to 5 rebinds items 2 and 5 and
                // stores 5.
                if ((bindingAdapterPosition >= 0 && bindingAdapterPosition < adapter.count ? 1 : zero) != 0
                        && currentPosition != bindingAdapterPosition) {
                    adapter.notifyItemChanged(currentPosition);
                    adapter.notifyItemChanged(bindingAdapterPosition);
                    adapter.selectedPosition = bindingAdapterPosition;
                }
                adapter.listener.onPageSelected(bindingAdapterPosition);
            }
        }
    }
}
