/*
 * Shows one circle swatch per entry in colors, marks the swatch matching the model's toolbar
 * color, and sends clicks to a ColorSelectListener built for that swatch's color.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CircleFrameBinding;
import app.editor.PdfViewModel;
import app.event.ClickAction;

import com.selravex.allpdf.view.ui.widget.CircleView;

import org.jetbrains.annotations.NotNull;

public final class ColorAdapter extends RecyclerView.Adapter {
    @NotNull
    public final Context context;
    @NotNull
    public final Integer[] colors;
    @NotNull
    public final PdfViewModel listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // Each entry is a color resource id. It is resolved through Context.getColor for the
        // circle, but compared as the raw id against getToolbarColor.
        int intValue = colors[position];
        CircleFrameBinding binding = holder.binding;
        CircleView circle = binding.circle;
        View root = binding.getRoot();
        circle.setCircleColor(root.getContext().getColor(intValue));
        // The matching swatch gets one background color resource and every other swatch another,
        // so rebinding after the toolbar color changes moves the highlight.
        if (intValue == holder.listener.getToolbarColor()) {
            root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(root.getContext(), 2131100080));
        } else {
            root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(root.getContext(), 2131100791));
        }
        ColorSelectListener selectListener = new ColorSelectListener(holder, intValue);
        // A new listener is set on every bind, so a recycled holder's click always carries the
        // color of its current position.
        root.setOnClickListener(new ClickAction(1, selectListener, root));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558818, group, false);
        // The binding is built by hand. The root must be a FrameLayout holding the circle child,
        // and a missing child throws NullPointerException naming its resource.
        CircleView circle = (CircleView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362387);
        if (circle == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(2131362387));
            throw new NullPointerException(message);
        }
        FrameLayout layout = (FrameLayout) view;
        CircleFrameBinding binding = new CircleFrameBinding(layout, circle);
        PdfViewModel listener = this.listener;
        return new ColorViewHolder(binding, listener);
    }

    public ColorAdapter(@NotNull Context context, @NotNull Integer[] colors, @NotNull PdfViewModel listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return colors.length;
    }
}
