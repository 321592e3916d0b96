package app.officeview;

import android.content.Context;

import officeui.ViewRenderer;

/**
 * The reader screen's renderer for office documents; ReaderController hands it to the engine.
 */
public final class DocRenderer extends ViewRenderer {
    public DocRenderer(Context context) {
        super(context);
    }
}
