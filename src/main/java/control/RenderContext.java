package control;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What a shape is drawn for: the view showing it and the control that holds the document's pictures.
 */
public interface RenderContext {
    View getView();

    Control getControl();

    interface Control {
        PictureManager getPictureManager();
    }

    interface PictureManager {
        /** The decoded picture stored at this index, or null. */
        Bitmap getPicture(int index);
    }
}
