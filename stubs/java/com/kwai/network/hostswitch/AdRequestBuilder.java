// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an ad request being built: its
// parameters, sent to the address its defaults give.
package com.kwai.network.hostswitch;

import java.util.List;

public class AdRequestBuilder extends AdRequest2 {
    public AdRequestDefaults defaults;

    public AdRequestBuilder() {
        super(null, null, null);
    }

    @Override
    public String url() {
        return defaults == null ? null : defaults.url;
    }

    @Override
    public List<String> hostList() {
        return defaults == null ? null : defaults.hostList;
    }

    @Override
    public String content() {
        return new org.json.JSONObject(params).toString();
    }
}
