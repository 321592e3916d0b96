// Stand-in for the document viewer engine's control (the engine is not served and is not rebuilt):
// it keeps the host it reports to and gives the host a plain view to show in its container.
package reader;

import android.view.View;
import android.widget.FrameLayout;

public class ReaderTask {
    public final SubscriptionViewModel host;
    private View view;

    public ReaderTask(SubscriptionViewModel host) {
        this.host = host;
    }

    /** The engine's view, made in the host's context on first use. */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(host.getContext());
        }
        return view;
    }
}
