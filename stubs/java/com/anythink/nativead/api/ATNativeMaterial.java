// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the assets of a native ad. The
// placeholder's title is "Ad" and its media view is the placeholder creative; it has no text, icon or image URLs.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

public class ATNativeMaterial {
    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    /** The media view; its first argument, when a ViewGroup, is the parent it will go into. */
    public View getAdMediaView(Object... args) {
        if (args.length > 0 && args[0] instanceof ViewGroup) {
            return AdPlaceholder.creative(((ViewGroup) args[0]).getContext());
        }
        return null;
    }
}
