/*
 * Lists documents as DocItem rows whose controls depend on an integer view mode and on a selection
 * mode. Callers fill the list through setItemsAndMode, which swaps the contents and rebinds
 * everything; each row then binds through DocItemViewHolder.bind. Clicks are routed by view ID to
 * the DocListListener: toggling a row's icBg, reporting onMoreClick, or opening or selecting the
 * document. In selection mode a tap flips DocItem.selected and keeps selectedCount in step. In
 * mode 6 a long press starts a drag through an ItemTouchHelper that is set from outside.
 */
package doclist;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravex.allpdf.view.db.data.DocEntity;

import app.common2.FileTypes;

import app.databinding.ItemFileBinding;

import docentry.DocItem;

import app.files.FileOpenUtils;

import app.util.ClickThrottle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DocListAdapter2 extends RecyclerView.Adapter<DocListAdapter2.DocClass> {
    public final FragmentActivity activity;
    /**
     * Month/day/year format in the device's configuration locale, used for each row's subtitle.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Owned by the adapter; replaceItems changes its contents in place and never replaces the
     * reference.
     */
    public final ArrayList<DocItem> items;
    public final DocListListener listener;
    /**
     * Changed only by row taps in selection mode and reset to 0 by setSelectionMode; replaceItems
     * leaves it untouched.
     */
    public int selectedCount;
    public boolean selectionMode;
    /**
     * Set from outside; while it is null, long presses are not consumed and no drag starts.
     */
    public ItemTouchHelper touchHelper;
    /**
     * Read on every bind and in the holder constructor; the values 5, 6 and 7 change which row
     * controls are shown.
     */
    public int viewMode;

    public DocListAdapter2(FragmentActivity fragmentActivity, int i, DocListListener docListListener) {
        this.activity = fragmentActivity;
        this.viewMode = i;
        this.listener = docListListener;
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy", fragmentActivity.getResources().getConfiguration().locale);
        this.items = new ArrayList<>();
    }

    /**
     * Builds a new list of the selected items, in list order, on each call by scanning the flags
     * rather than using selectedCount.
     */
    public final ArrayList<DocItem> getSelectedItems() {
        ArrayList<DocItem> arrayList = this.items;
        ArrayList<DocItem> arrayList2 = new ArrayList<>();
        Iterator<DocItem> it = arrayList.iterator();
        while (it.hasNext()) {
            DocItem next = it.next();
            if (next.selected) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DocClass onCreateViewHolder(ViewGroup parent, int viewType) {
        // i is updated before each lookup so the exception at the end names the first missing
        // child.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558777, parent, false);
        int i = 2131362472;
        View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362472);
        if (dividerView != null) {
            i = 2131362701;
            ImageView fileImg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362701);
            if (fileImg != null) {
                i = 2131362706;
                AppCompatTextView fileName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362706);
                if (fileName != null) {
                    i = 2131362708;
                    ImageView fileSelectCb = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362708);
                    if (fileSelectCb != null) {
                        i = 2131362710;
                        AppCompatImageView fileStar = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362710);
                        if (fileStar != null) {
                            i = 2131362711;
                            AppCompatTextView fileSubtitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362711);
                            if (fileSubtitle != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                i = 2131362713;
                                ImageView imgLayout = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362713);
                                if (imgLayout != null) {
                                    i = 2131363202;
                                    RelativeLayout logoLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363202);
                                    if (logoLayout != null) {
                                        ItemFileBinding binding = new ItemFileBinding(constraintLayout, dividerView, fileImg, fileName, fileSelectCb, fileStar, fileSubtitle, constraintLayout, imgLayout, logoLayout);
                                        return new DocItemViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(DocClass holder) {
        super.onViewAttachedToWindow(holder);
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        // A holder attached with no valid position, e.g. -1 or an index past a list that shrank
        // without notification, is hidden rather than shown with stale content.
        if (bindingAdapterPosition >= this.items.size() || bindingAdapterPosition < 0) {
            holder.itemView.setVisibility(4);
        }
    }

    /**
     * Swaps the contents without notifying RecyclerView; callers must notify afterwards, as
     * setItemsAndMode does, and the bounds checks elsewhere cover the gap in between.
     */
    public void replaceItems(List<? extends DocItem> list) {
        ArrayList<DocItem> arrayList = this.items;
        arrayList.clear();
        arrayList.addAll(list);
    }

    public void setItemsAndMode(List<? extends DocItem> newItems, int newViewMode) {
        this.viewMode = newViewMode;
        replaceItems(newItems);
        // A full refresh is needed because a mode change can alter the controls on every row.
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving selection mode always starts with nothing selected: all flags are
     * cleared, the count is 0, and every row is rebound.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedCount = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((DocItem) iterator.next()).selected = false;
        }
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(DocClass holder, int position) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(DocClass holder, int position, List<Object> payloads) {
        DocItem docItem;
        // Out-of-range positions bind nothing and hide the row; valid positions make the row
        // visible again because a recycled holder may have been hidden earlier.
        if (position >= 0 && position < this.items.size()) {
            docItem = (DocItem) this.items.get(position);
        } else {
            docItem = null;
        }
        if (docItem != null) {
            holder.itemView.setVisibility(0);
            holder.bind(docItem, position, payloads);
        } else {
            holder.itemView.setVisibility(4);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    public final class DocItemViewHolder extends DocClass implements View.OnClickListener, View.OnLongClickListener {
        public final ItemFileBinding binding;

        public DocItemViewHolder(ItemFileBinding itemFileBinding) {
            super(itemFileBinding);
            this.binding = itemFileBinding;
            // The holder is its own click listener for three views and tells them apart by ID in
            // onClick.
            itemFileBinding.group.setOnClickListener(this);
            this.binding.previewView.setOnClickListener(this);
            this.binding.icBg.setOnClickListener(this);
            // The long-click listener is attached using the mode at holder creation. bind adds or
            // removes it when the mode changes.
            if (DocListAdapter2.this.viewMode == 6) {
                this.itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public final void bind(DocItem item, int position, List<Object> payloads) {
            int drawableColor;
            ItemFileBinding itemFileBinding = this.binding;
            // Recycled holders can outlive a mode change, so the long-click listener is set or
            // cleared on every bind.
            this.itemView.setOnLongClickListener(DocListAdapter2.this.viewMode == 6 ? this : null);
            itemFileBinding.moreRenameView.setText(item.label);
            DocEntity docEntity = item.entity;
            docEntity.isLock();
                        int iconRes = FileOpenUtils.getIconRes(docEntity.getDocType());
            itemFileBinding.itemImage.setImageResource(iconRes);
            FragmentActivity activity = DocListAdapter2.this.activity;
            // The background is mutated before tinting so each row keeps its own colour; alpha 25
            // tones the type colour down to about a tenth of full opacity.
            Drawable drawable = ContextCompat.getDrawable(activity, 2131231677);
            if (drawable instanceof GradientDrawable) {
                drawableColor = FileOpenUtils.getDocTypeColor(DocListAdapter2.this.activity, docEntity.getDocType());
                ((GradientDrawable) drawable.mutate()).setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(drawableColor, 25));
                itemFileBinding.itemRoot.setBackground(drawable);
            }
            String format = DocListAdapter2.this.dateFormat.format(Long.valueOf(docEntity.getDate()));
            Set<String> set = FileTypes.PDF_EXTENSIONS;
            String formatFileSize = FileTypes.formatFileSize(docEntity.getSize(), DocListAdapter2.this.activity);
            // The subtitle is the formatted date, three spaces, then the formatted size.
            StringBuilder sb = new StringBuilder(format);
            sb.append("   ");
            sb.append(formatFileSize);
            String sb2 = sb.toString();
            itemFileBinding.sizeTextView.setText(sb2);
            // Shown on every row except the last; with 4 items, positions 0 to 2 show it and
            // position 3 hides it.
            itemFileBinding.coverView.setVisibility(position < DocListAdapter2.this.getItemCount() - 1 ? 0 : 8);
            // Selection mode uses moreView as the checkbox, selected per item, and returns before
            // any mode-specific setup.
            if (DocListAdapter2.this.selectionMode) {
                itemFileBinding.previewView.setVisibility(8);
                itemFileBinding.icBg.setVisibility(8);
                itemFileBinding.moreView.setVisibility(0);
                itemFileBinding.moreView.setSelected(item.selected);
                return;
            }
            if (DocListAdapter2.this.viewMode != 5 && DocListAdapter2.this.viewMode != 7) {
                itemFileBinding.previewView.setVisibility(0);
            }
            // Mode 6 shows moreView with a fixed image and hides icBg; every other mode hides
            // moreView.
            if (DocListAdapter2.this.viewMode == 6) {
                itemFileBinding.previewView.setImageResource(2131231286);
                itemFileBinding.icBg.setVisibility(8);
                itemFileBinding.moreView.setVisibility(0);
                itemFileBinding.moreView.setImageResource(2131231315);
            } else {
                itemFileBinding.moreView.setVisibility(8);
                if (DocListAdapter2.this.viewMode == 5 || DocListAdapter2.this.viewMode == 7) {
                    itemFileBinding.icBg.setVisibility(8);
                } else {
                    // Outside modes 5 and 7, icBg is shown and appears selected only when the
                    // bookmark value is exactly 1.
                    itemFileBinding.icBg.setVisibility(0);
                    itemFileBinding.icBg.setSelected(docEntity.getBookmark() == 1);
                }
            }
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Ignores throttled taps and taps on a holder whose position is unset or past the end
            // of the list.
            if (view == null || ClickThrottle.isFastClick()) {
                return;
            }
            int bindingAdapterPosition = getBindingAdapterPosition();
            if (bindingAdapterPosition < 0 || bindingAdapterPosition >= DocListAdapter2.this.items.size()) {
                return;
            }
            DocItem docItem = (DocItem) DocListAdapter2.this.items.get(bindingAdapterPosition);
            int id = view.getId();
            DocListListener docListListener = DocListAdapter2.this.listener;
            // Dispatch by view ID; clicks from a view with any other ID fall through and do
            // nothing.
            if (id == 2131362701) {
                ImageView imageView = this.binding.icBg;
                // The selected state flips first and then the new state is reported, so the
                // listener sees the value now shown.
                imageView.setSelected(!imageView.isSelected());
                if (docListListener != null) {
                    docListListener.onSelectChanged(docItem.entity, imageView.isSelected());
                    return;
                }
                return;
            }
            if (id == 2131362710) {
                if (docListListener != null) {
                    docListListener.onMoreClick(docItem.entity, bindingAdapterPosition);
                    return;
                }
                return;
            }
            if (id != 2131362712) {
                return;
            }
            // In selection mode a tap toggles the item, moves the count by one, rebinds just this
            // row to refresh its checkbox, and reports the new count; outside selection mode the
            // tap opens the document.
            if (DocListAdapter2.this.selectionMode) {
                docItem.selected = !docItem.selected;
                DocListAdapter2 docListAdapter2 = DocListAdapter2.this;
                if (docItem.selected) {
                    docListAdapter2.selectedCount++;
                } else {
                    docListAdapter2.selectedCount--;
                }
                docListAdapter2.notifyItemChanged(bindingAdapterPosition);
                if (docListListener != null) {
                    docListListener.onSelectionCountChanged(docListAdapter2.selectedCount);
                }
            } else if (docListListener != null) {
                docListListener.onOpen(docItem.entity);
            }
        }

        @Override // android.view.View.OnLongClickListener
        public final boolean onLongClick(View v) {
            ItemTouchHelper itemTouchHelper = DocListAdapter2.this.touchHelper;
            if (itemTouchHelper == null) {
                // Returning false when no helper is set leaves the long press to normal handling.
                return false;
            }
            int bindingAdapterPosition = getBindingAdapterPosition();
            if (bindingAdapterPosition < 0 || bindingAdapterPosition >= DocListAdapter2.this.items.size()) {
                return false;
            }
            // A drag starts only for a holder with a valid position.
            itemTouchHelper.startDrag(this);
            return true;
        }
    }

    /**
     * Callbacks for row actions; the listener may be null, in which case taps still update local
     * state but report nothing.
     */
    public interface DocListListener {
        void onSelectionCountChanged(int selectedCount);

        void onOpen(DocEntity docEntity);

        void onSelectChanged(DocEntity docEntity, boolean isSelected);

        void onMoreClick(DocEntity docEntity, int position);
    }

    /**
     * Base holder built from a view binding's root and bound through bind with the position and
     * payloads from onBindViewHolder.
     */
    public abstract static class DocClass extends RecyclerView.ViewHolder {
        public DocClass(ViewBinding viewBinding) {
            super(viewBinding.getRoot());
        }

        public abstract void bind(DocItem item, int position, List<Object> payloads);
    }
}
