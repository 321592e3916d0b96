/*
 * Binds a list of UsageRecord items to cloud-file rows and routes row taps to three listener
 * classes that share this adapter's activity, listener and selectionMode. A long press turns
 * selection mode on; while it is on, rows show a select icon instead of the more button, and taps
 * go to the listener instead of opening the file dialog. Each row shows the record's name, a date
 * taken from endTime, a size taken from startTime and a type icon chosen from the file extension.
 */
package app.ui.list;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common2.DocType;
import app.common2.FileTypes;
import app.databinding.ItemCloudFileBinding;
import app.files.FileOpenUtils;
import androidx.core.graphics.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import app.quota.UsageRecord;
import androidx.core.content.ContextCompat;
import app.ui.listeners.ItemUpdateListener;
import androidx.viewbinding.ViewBindings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class CloudAdapter extends RecyclerView.Adapter {
    @NotNull
    public final AppCompatActivity activity;
    @NotNull
    public final List<UsageRecord> items;
    @NotNull
    public final ItemUpdateListener listener;
    /**
     * Read on every bind; in these files it is only ever set, to true, by CloudLongClickListener,
     * and rows reflect a change only when they are next bound.
     */
    public boolean selectionMode;

    public static final class CloudViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemCloudFileBinding binding;

        public CloudViewHolder(@NotNull ItemCloudFileBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * items is kept by reference, so later changes to the caller's list show up here once the
     * adapter is notified; selection mode starts off.
     */
    public CloudAdapter(ArrayList items, AppCompatActivity activity, ItemUpdateListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.selectionMode = false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CloudViewHolder cloudHolder = (CloudViewHolder) holder;
        UsageRecord usageRecord = this.items.get(position);
        // Listeners are created on each bind so they capture the current record and position; a
        // recycled row gets fresh ones.
        cloudHolder.binding.moreButton.setOnClickListener(new CloudEntityClickListener(usageRecord, position, this));
        cloudHolder.binding.container.setOnClickListener(new CloudSelectClickListener(usageRecord, position, this));
        cloudHolder.binding.container.setOnLongClickListener(new CloudLongClickListener(this, usageRecord));
        cloudHolder.binding.nameText.setText(usageRecord.name);
        TextView textView = cloudHolder.binding.infoText;
        // endTime is formatted as a month/day/year 24-hour timestamp and startTime as a file size,
        // joined by two spaces.
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm", this.activity.getResources().getConfiguration().locale).format(Long.valueOf(usageRecord.endTime));
        Set<String> extensions = FileTypes.PDF_EXTENSIONS;
        String str = date + "  " + FileTypes.formatFileSize(usageRecord.startTime, this.activity);
        textView.setText(str);
        // 0 is View.VISIBLE and 8 is View.GONE, so in selection mode the select icon replaces the
        // more button.
        cloudHolder.binding.selectIcon.setVisibility(this.selectionMode ? 0 : 8);
        cloudHolder.binding.moreButton.setVisibility(!this.selectionMode ? 0 : 8);
        // The record's sent flag drives the selected state of the select icon.
        cloudHolder.binding.selectIcon.setSelected(usageRecord.sent);
        // The extension is lowercased with Locale.ROOT so type matching doesn't depend on the
        // device locale.
        DocType docType = FileTypes.typeOfExtension(FileUtils.getFileExtension(usageRecord.name).toLowerCase(Locale.ROOT));
        cloudHolder.binding.typeIcon.setImageResource(FileOpenUtils.getIconRes(docType));
        Drawable drawable = ContextCompat.getDrawable(this.activity, 2131231677);
        if (drawable instanceof GradientDrawable) {
            // mutate() gives this row its own drawable state; without it the tint would be shared
            // by every drawable loaded from the same resource. Alpha 25 out of 255 leaves the type
            // color at about 10% opacity.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setColor(ColorUtils.setAlphaComponent(FileOpenUtils.getDocTypeColor(this.activity, docType), 25));
            cloudHolder.binding.typeBackground.setBackground(gradientDrawable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558773, parent, false);
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view the layout lacks.
        int missingId = 2131362472;
        View lineView = ViewBindings.findChildViewById(view, 2131362472);
        if (lineView != null) {
            missingId = 2131362702;
            ImageView selectIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362702);
            if (selectIcon != null) {
                missingId = 2131362706;
                AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362706);
                if (infoText != null) {
                    missingId = 2131362708;
                    ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362708);
                    if (typeIcon != null) {
                        missingId = 2131362710;
                        AppCompatImageView moreButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362710);
                        if (moreButton != null) {
                            missingId = 2131362711;
                            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362711);
                            if (nameText != null) {
                                // The root is used both as the binding root and as its container
                                // view.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                missingId = 2131363202;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363202);
                                if (relativeLayout != null) {
                                    return new CloudViewHolder(new ItemCloudFileBinding(constraintLayout, lineView, selectIcon, infoText, typeIcon, moreButton, nameText, constraintLayout, relativeLayout));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
