package app.attribution;

import java.util.Map;

/**
 * Told about deep-link attribution: the data of an app open that came from a link, or why none came.
 */
public interface AttributionListener {
    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
