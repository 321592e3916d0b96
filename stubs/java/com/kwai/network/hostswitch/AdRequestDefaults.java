// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): where ad requests go. The ad server is
// this app's server replacement, named by the app.server setting (see README), under /kwai/ad.
package com.kwai.network.hostswitch;

import java.util.Collections;
import java.util.List;

public final class AdRequestDefaults {
    public static final AdRequestDefaults DEFAULT =
            new AdRequestDefaults(System.getProperty("app.server", "http://127.0.0.1:8787") + "/kwai/ad");

    public final String url;
    public final List<String> hostList;

    public AdRequestDefaults(String url) {
        this.url = url;
        this.hostList = Collections.singletonList(android.net.Uri.parse(url).getHost());
    }
}
