/*
 * Shows OpenDoc entries as rows whose look depends on each entry's pageIndex state: which buttons
 * show, whether a progress ring shows, and the status text and its color. Binding goes through the
 * payload overload: an empty payload list rebinds the whole row, while a non-empty one only
 * refreshes the progress value before the shared status pass runs. The reload button passes the
 * entry to DocActionListener through DocItemClickListener, and the VIP badge opens the
 * subscription page through ActionClickListener code 0.
 */
package app.ui.list;

import android.app.Application;
import android.support.v4.media.MediaProviderHelper;
import android.support.v4.media.MediaUtils;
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
import app.databinding.ItemDocBinding;
import app.docs.DocActionListener;
import app.enums.Ordinals;
import app.files.FileOpenUtils;
import app.activity.ReaderUtilsKt;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import app.session.OpenDoc;
import androidx.viewbinding.ViewBindings;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.widget.GradientTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class DocAdapter extends RecyclerView.Adapter {
    @NotNull
    public final AppCompatActivity activity;
    @NotNull
    public final List<OpenDoc> items;
    /**
     * Receives reload taps via DocItemClickListener.
     */
    @NotNull
    public final DocActionListener listener;

    public static final class DocViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemDocBinding binding;

        public DocViewHolder(@NotNull ItemDocBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * items is held by reference; the caller changes it and notifies the adapter.
     */
    public DocAdapter(@NotNull ArrayList items, @NotNull AppCompatActivity activity, @NotNull DocActionListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Does no work: the payload overload below does all binding and reaches this method only
     * through its super call.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocViewHolder docHolder = (DocViewHolder) holder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558775, parent, false);
        // missingId tracks the id being looked up, so the exception names the first absent view.
        int missingId = 2131362388;
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362388);
        if (circularProgressIndicator != null) {
            missingId = 2131362472;
            View lineView = ViewBindings.findChildViewById(view, 2131362472);
            if (lineView != null) {
                missingId = 2131362706;
                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362706);
                if (statusText != null) {
                    missingId = 2131362708;
                    ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362708);
                    if (typeIcon != null) {
                        missingId = 2131362711;
                        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362711);
                        if (nameText != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            missingId = 2131362713;
                            // This view must exist in the layout but is not kept in the binding.
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362713) != null) {
                                missingId = 2131362716;
                                AppCompatImageView reloadButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362716);
                                if (reloadButton != null) {
                                    missingId = 2131363202;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363202);
                                    if (relativeLayout != null) {
                                        missingId = 2131363497;
                                        GradientTextView gradientTextView = (GradientTextView) ViewBindings.findChildViewById(view, 2131363497);
                                        if (gradientTextView != null) {
                                            ItemDocBinding binding = new ItemDocBinding(constraintLayout, circularProgressIndicator, lineView, statusText, typeIcon, nameText, reloadButton, relativeLayout, gradientTextView);
                                            return new DocViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        DocViewHolder docHolder = (DocViewHolder) holder;
        // The super call only forwards to the two-argument bind, which does nothing.
        super.onBindViewHolder(docHolder, position, payloads);
        OpenDoc item = this.items.get(position);
        AppCompatActivity activity = this.activity;
        // The state label is a string resource chosen from pageIndex.
        String stateLabel = activity.getResources().getString(MediaUtils.actionTitleRes(item.pageIndex));
        // RecyclerView passes an empty payload list for a full rebind and the queued payloads for
        // a partial change.
        boolean empty = ((Collection) payloads).isEmpty();
        DocEntity doc = item.doc;
        if (!empty) {
            // Partial update: only the progress changes.
            if (item.pageIndex == 3) {
                int progress = item.flags;
                if (progress != 0) {
                    docHolder.binding.progress.setProgress(progress);
                } else {
                    docHolder.binding.progress.setProgress(0);
                }
            } else {
                docHolder.binding.progress.setProgress(0);
            }
        } else {
            // Listeners are replaced only on a full bind; a partial update keeps the previous
            // ones.
            docHolder.binding.reloadButton.setOnClickListener(new DocItemClickListener(item, position, this));
            ItemDocBinding binding = docHolder.binding;
            // Code 0 makes the badge open the subscription page with this adapter's activity.
            binding.vipBadge.setOnClickListener(new ActionClickListener(this, 0));
            binding.nameText.setText(doc.getName());
            DocType docType = doc.getDocType();
            doc.isLock();
            binding.typeIcon.setImageResource(FileOpenUtils.getIconRes(docType));
            Drawable drawable = ContextCompat.getDrawable(activity, 2131231677);
            // If the resource isn't a GradientDrawable, the row keeps whatever background it
            // already had, possibly from a recycled item.
            if (drawable instanceof GradientDrawable) {
                // mutate() keeps this tint from spreading to other drawables of the same resource;
                // alpha 25 out of 255 gives roughly 10% opacity.
                int color = ColorUtils.setAlphaComponent(FileOpenUtils.getDocTypeColor(activity, doc.getDocType()), 25);
                ((GradientDrawable) drawable.mutate()).setColor(color);
                binding.typeBackground.setBackground(drawable);
            }
            int reloadState = item.pageIndex;
            // Reload shows for states 1 and 5 and the progress ring for states 2 and 3 (0 is
            // View.VISIBLE, 8 is View.GONE).
            binding.reloadButton.setVisibility(reloadState == 1 || reloadState == 5 ? 0 : 8);
            int progressState = item.pageIndex;
            CircularProgressIndicator progressView = binding.progress;
            progressView.setVisibility(progressState == 3 || progressState == 2 ? 0 : 8);
            // Only state 3 uses item.flags. Every other state resets the bar to 0, so a
            // recycled row doesn't keep a stale value.
            if (item.pageIndex == 3) {
                int progress = item.flags;
                if (progress != 0) {
                    progressView.setProgress(progress);
                } else {
                    progressView.setProgress(0);
                }
            } else {
                progressView.setProgress(0);
            }
        }
        // Visibility is set again for both kinds of bind, so a partial update also picks up a
        // state change.
        View reloadView = docHolder.binding.reloadButton;
        int reloadState = item.pageIndex;
        reloadView.setVisibility(reloadState == 1 || reloadState == 5 ? 0 : 8);
        ItemDocBinding binding = docHolder.binding;
        View progressView = binding.progress;
        int progressState = item.pageIndex;
        progressView.setVisibility(progressState == 3 || progressState == 2 ? 0 : 8);
        // The default color is set first and then set again by the branch below, so every path
        // ends with a known color.
        int defaultColor = ContextCompat.getColor(activity, 2131100781);
        TextView statusText = binding.statusText;
        statusText.setTextColor(defaultColor);
        // An action code of 10201 or more shows the VIP badge and switches the text to the
        // alternate color.
        int level = MediaUtils.actionCode(item.pageIndex);
        View vipView = binding.vipBadge;
        if (level >= 10201) {
            vipView.setVisibility(0);
            statusText.setTextColor(ContextCompat.getColor(activity, 2131100785));
        } else {
            vipView.setVisibility(8);
            statusText.setTextColor(ContextCompat.getColor(activity, 2131100781));
        }
        // The ordinal from Ordinals.of picks the status layout: label plus size, label plus
        // done/total, label plus date and size, or the label alone.
        int ordinal = Ordinals.of(item.pageIndex);
        if (ordinal == 0) {
            StringBuilder builder = MediaProviderHelper.startBuilderWith(stateLabel, "  ");
            Set<String> extensions = FileTypes.PDF_EXTENSIONS;
            statusText.setText(builder.append(FileTypes.formatFileSize(doc.getSize(), activity)).toString());
        } else if (ordinal == 2) {
            StringBuilder builder = MediaProviderHelper.startBuilderWith(stateLabel, "  ");
            double size = doc.getSize();
            // flags is a percentage: with flags 40 and a 2,000,000-byte file, done is 800,000
            // bytes, shown formatted as done/total.
            double done = item.flags / 100.0 * size;
            Set<String> extensions = FileTypes.PDF_EXTENSIONS;
            ApplicationAllLovePDF appInstance = ApplicationAllLovePDF.instance;
            // Both sizes in this branch are formatted against the application instance rather than
            // the activity.
            String doneText = FileTypes.formatFileSize((long) done, ApplicationAllLovePDF.InstanceProvider.getInstance());
            Application application = ApplicationAllLovePDF.InstanceProvider.getInstance();
            statusText.setText(builder.append(doneText + "/" + FileTypes.formatFileSize(doc.getSize(), application)).toString());
        } else if (ordinal == 4) {
            // The date comes from startTime via ReaderUtilsKt.formatDate and sits between the
            // label and the size, each separated by two spaces.
            StringBuilder builder = MediaProviderHelper.startBuilderWith(stateLabel, "  ").append(ReaderUtilsKt.formatDate(item.startTime, activity))
                    .append("  ");
            Set<String> extensions = FileTypes.PDF_EXTENSIONS;
            statusText.setText(builder.append(FileTypes.formatFileSize(doc.getSize(), activity)).toString());
            // This branch overrides the color set by the VIP check above.
            statusText.setTextColor(ContextCompat.getColor(activity, 2131100091));
        } else {
            statusText.setText(stateLabel);
        }
    }
}
