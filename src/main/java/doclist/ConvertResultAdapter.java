/*
 * Shows a list of file-conversion jobs, one row per ConvertEntity: type icons for the source and
 * output files on tinted backgrounds, the output file name, a status label and icon, and a
 * progress bar only while the job is converting. The list passed in is kept and read directly, so
 * rows show changes other code makes to it once the adapter is notified. Each bind attaches a
 * fresh OpenDocClickListener to the row and a ConvertRemoveClickListener to the status icon; both
 * call isRapidClick, so they share one click timestamp.
 */
package doclist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.common2.FileTypes;

import convert.ConvertEntity;
import convert.ConvertStatus;
import convert.KindMapper;

import databinding.ItemConvertResultBinding;

import java.io.File;
import java.util.List;
import java.util.Set;

public final class ConvertResultAdapter extends RecyclerView.Adapter {
    /**
     * Held as an AppCompatActivity so OpenDocClickListener can reach its support fragment manager.
     */
    public final AppCompatActivity activity;
    /**
     * Time in ms of the last click that isRapidClick accepted; 0 until the first one.
     */
    public long lastClickTime;
    /**
     * The caller's list, not a copy; getItemCount and binding read it directly.
     */
    public final List<ConvertEntity> items;

    public ConvertResultAdapter(List<ConvertEntity> list, AllLovePDFConvertResultActivity activity) {
        this.items = list;
        this.activity = activity;
    }

    // Returns true when called again within a second of the last accepted click.
    public final boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - this.lastClickTime;
        // Only gaps of 1 to 1000 ms are rejected, and a rejected click does not move
        // lastClickTime; e.g. after a click accepted at 5000, a click at 5600 (gap 600) is
        // dropped, while one at 6001 (gap 1001) is accepted and stored. A gap of 0, or a negative
        // gap after a clock change, counts as accepted.
        if (1 <= j && j < 1001) {
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the row layout and binds each required child by ID; i2 is updated before each
        // lookup so the exception below names the first child that is absent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558776, viewGroup, false);
        int i2 = 2131362472;
        View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362472);
        if (dividerView != null) {
            i2 = 2131362700;
            AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362700);
            if (imageView != null) {
                i2 = 2131362701;
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362701);
                if (imageView2 != null) {
                    i2 = 2131362711;
                    AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362711);
                    if (textView != null) {
                        // The root view is itself a ConstraintLayout and is passed to the binding
                        // twice.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i2 = 2131362713;
                        ImageView mask = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362713);
                        if (mask != null) {
                            i2 = 2131362698;
                            AppCompatTextView name = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362698);
                            if (name != null) {
                                i2 = 2131362721;
                                ImageView preview = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362721);
                                if (preview != null) {
                                    i2 = 2131362862;
                                    LinearProgressIndicator progress = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362862);
                                    if (progress != null) {
                                        i2 = 2131363200;
                                        RelativeLayout remove = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363200);
                                        if (remove != null) {
                                            i2 = 2131363201;
                                            ImageView removeIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363201);
                                            if (removeIv != null) {
                                                i2 = 2131363203;
                                                RelativeLayout result = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363203);
                                                if (result != null) {
                                                    i2 = 2131363204;
                                                    ImageView resultIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363204);
                                                    if (resultIv != null) {
                                                        return new ConvertResultViewHolder(new ItemConvertResultBinding(constraintLayout, dividerView, imageView, textView, constraintLayout, name, progress, remove, removeIv, result, resultIv));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name for the ID
        // held in i2.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        ConvertResultViewHolder convertResultViewHolder = (ConvertResultViewHolder) viewHolder;
        // The base implementation forwards to the two-argument onBindViewHolder, which does
        // nothing here.
        super.onBindViewHolder(convertResultViewHolder, i, list);
        List list2 = this.items;
        int i2 = i;
        ConvertEntity convertEntity = (ConvertEntity) list2.get(i2);
        ItemConvertResultBinding binding = convertResultViewHolder.binding;
        Context context = binding.itemLayout.getContext();
        // Icons, tints and the name are set only on a full bind; a bind with payloads updates just
        // the status, progress and listeners, so frequent progress refreshes skip the file-type
        // checks.
        if (list.isEmpty()) {
            Set<String> set = FileTypes.PDF_EXTENSIONS;
            int i3 = 2131231319;
            int i4 = 2131100125;
            // Type icon for the source file: the default icon unless the file is PDF, Word or
            // Excel.
            switch (FileTypes.typeOf(new File(convertEntity.originFile))) {
                case PDF:
                    i3 = 2131231373;
                    break;
                case WORD:
                    i3 = 2131231374;
                    break;
                case EXCEL:
                    i3 = 2131231320;
                    break;
            }
            binding.originIcon.setImageResource(i3);
            // The same file type picks the tint colour; any other type keeps the default colour.
            switch (FileTypes.typeOf(new File(convertEntity.originFile))) {
                case PDF:
                    i4 = 2131100129;
                    break;
                case WORD:
                    i4 = 2131100124;
                    break;
                case EXCEL:
                    i4 = 2131100126;
                    break;
            }
            int color = ContextCompat.getColor(context, i4);
            Drawable drawable = ContextCompat.getDrawable(context, 2131231674);
            // mutate() gives this row its own drawable state, so the tint does not leak into other
            // views that share the resource; alpha 25 out of 255 leaves about 10% opacity.
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable.mutate()).setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 25));
                binding.originIconLayout.setBackground(drawable);
            }
            // The output file gets the same icon and tint treatment as the source file.
            String convertFile = convertEntity.convertFile;
            int i3_ = 2131231319;
            int i5_ = 2131100125;
            switch (FileTypes.typeOf(new File(convertFile))) {
                case PDF:
                    i3_ = 2131231373;
                    break;
                case WORD:
                    i3_ = 2131231374;
                    break;
                case EXCEL:
                    i3_ = 2131231320;
                    break;
            }
            binding.convertIcon.setImageResource(i3_);
            switch (FileTypes.typeOf(new File(convertFile))) {
                case PDF:
                    i5_ = 2131100129;
                    break;
                case WORD:
                    i5_ = 2131100124;
                    break;
                case EXCEL:
                    i5_ = 2131100126;
                    break;
            }
            int color1 = ContextCompat.getColor(context, i5_);
            Drawable icon = ContextCompat.getDrawable(context, 2131231674);
            if (icon instanceof GradientDrawable) {
                ((GradientDrawable) icon.mutate()).setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color1, 25));
                binding.convertIconLayout.setBackground(icon);
            }
            // File name after the last path separator, or empty for a blank path.
            String fileName;
            if (com.blankj.utilcode.util.StringUtils.isSpace(convertFile)) {
                fileName = "";
            } else {
                // e.g. a path ending in /docs/out.pdf yields out.pdf, and a path with no separator
                // is used whole.
                int lastIndexOf = convertFile.lastIndexOf(File.separator);
                fileName = lastIndexOf != -1 ? convertFile.substring(lastIndexOf + 1) : convertFile;
            }
            binding.nameText.setText(fileName);
        }
        // Label and icon come from the status mapping and refresh on every bind, including payload
        // binds.
        binding.statusText.setText(KindMapper.fromCode(convertEntity).label);
        binding.statusIcon.setImageResource(KindMapper.fromCode(convertEntity).iconRes);
        if (convertEntity.status == ConvertStatus.Converting.code) {
            binding.progress.setVisibility(0);
            // Max is set before progress because the bar caps progress at its current max.
            binding.progress.setMax(convertEntity.totalSize);
            binding.progress.setProgress(convertEntity.progress);
        } else {
            // Hidden bars are reset to 0 of 0 so a recycled view shows no leftover progress.
            binding.progress.setVisibility(8);
            binding.progress.setProgress(0);
            binding.progress.setMax(0);
        }
        binding.itemLayout.setOnClickListener(new OpenDocClickListener(this, convertEntity));
        // Both listeners are recreated on each bind; the remove listener keeps i2, the position of
        // this bind.
        binding.statusIcon.setOnClickListener(new ConvertRemoveClickListener(this, convertEntity, i2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Holds the row binding that onBindViewHolder writes to.
     */
    public final class ConvertResultViewHolder extends RecyclerView.ViewHolder {
        public final ItemConvertResultBinding binding;

        public ConvertResultViewHolder(ItemConvertResultBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
