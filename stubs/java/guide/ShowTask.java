// Stands in for the newbie-guide overlay library (not served here): adds the guide's first page as a dimmed
// overlay over the activity, with its highlights left clear; a tap shows the next page or closes the guide.
package guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

import highlight.GuidePage;
import highlight.HighlightArea;

public final class ShowTask implements Runnable {
    public final GuideController controller;

    public ShowTask(GuideController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Activity activity = controller.builder.activity;
        if (activity == null || activity.isFinishing() || controller.builder.pages.isEmpty()) {
            controller.showing = false;
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(new PageView(activity, 0), new ViewGroup.LayoutParams(-1, -1));
        controller.markShown();
    }

    private final class PageView extends View {
        private final GuidePage page;
        private final int index;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, int index) {
            super(context);
            this.index = index;
            this.page = controller.builder.pages.get(index);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(v -> next());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(0xb2, 0, 0, 0));
            for (HighlightArea area : page.highlights) {
                canvas.drawRect(area.rect, clear);
            }
        }

        private void next() {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            if (index + 1 < controller.builder.pages.size()) {
                parent.addView(new PageView(getContext(), index + 1), new ViewGroup.LayoutParams(-1, -1));
            } else {
                controller.showing = false;
            }
        }
    }
}
