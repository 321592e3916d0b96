/*
 * Click listener with two modes chosen by the selector. Mode 0 logs the tip acknowledgement and
 * removes a tip overlay from its container. Any other mode throttles clicks using two Long tags on
 * the page view, one for the last accepted click time and one for the minimum gap, and runs the
 * callback only when that gap has passed.
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import app.common2.Analytics;
import app.jaldetro.HighlightOverlayView;

import kotlin.jvm.functions.Function1;

public final class DebouncedClickListener implements View.OnClickListener {
    public final int lifecycle;
    public final View page;
    public final Object state;



    @Override
    public final void onClick(View v) {
        switch (lifecycle) {
            case 0: {


                ViewGroup container = (ViewGroup) this.page;
                HighlightOverlayView tipCard = (HighlightOverlayView) this.state;


                Analytics.sendEvent("edit_button_tip_click", "i_get_it");
                container.removeView(tipCard);
                return;
            }
            default: {
                // In this mode state must be the Function1, and page is both the view that holds
                // the tags and the argument passed to the callback.
                Function1 callback = (Function1) this.state;
                long now = System.currentTimeMillis();
                // Tag holding the time of the last accepted click
                Object tagValue = this.page.getTag(2147418114);
                Long lastTime = tagValue instanceof Long ? (Long) tagValue : null;

                // A missing timestamp counts as 0, so the first click's gap is the whole current
                // time and any realistic interval is passed.
                long var9 = now - (lastTime != null ? lastTime.longValue() : 0L);
                // Tag holding the minimum interval between clicks
                Object intervalTagValue = this.page.getTag(2147418113);
                Long interval = intervalTagValue instanceof Long ? (Long) intervalTagValue : null;

                boolean accepted;
                // A missing interval means 0, which accepts every click. For example, with an
                // interval of 500 and a last click at 1000, a click at 1300 (gap 300) is rejected
                // and a click at 1500 is accepted.
                if (var9 >= (interval != null ? interval.longValue() : 0L)) {
                    // Only accepted clicks update the stored time, so rejected taps do not push
                    // the next allowed click further back.
                    this.page.setTag(2147418114, Long.valueOf(now));
                    accepted = true;
                } else {
                    accepted = false;
                }

                if (accepted) {
                    callback.invoke(this.page);
                }
                return;
            }
        }
    }

    public DebouncedClickListener(View page, Object state, int lifecycle) {
        this.lifecycle = lifecycle;
        this.page = page;
        this.state = state;
    }
}
