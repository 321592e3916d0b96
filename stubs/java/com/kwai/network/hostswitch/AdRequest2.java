// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an ad request: its URL, host group,
// body and the query parameters sent with it.
package com.kwai.network.hostswitch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRequest2 implements NetworkService.NetworkRequest {
    public final Map<String, String> params = new LinkedHashMap<>();
    private final String url;
    private final List<String> hostList;
    private final String content;

    public AdRequest2(String url, List<String> hostList, String content) {
        this.url = url;
        this.hostList = hostList;
        this.content = content;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public List<String> hostList() {
        return hostList;
    }

    @Override
    public String content() {
        return content;
    }
}
