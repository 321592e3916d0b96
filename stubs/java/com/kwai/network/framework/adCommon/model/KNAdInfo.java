// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): one ad of an ad response.
package com.kwai.network.framework.adCommon.model;

public class KNAdInfo {
    public String campaignId;
    public String unitId;
    public String creativeId;
    public String sourceType;
    public String price;
    public KNPackInfo knPackInfo;

    public static class KNPackInfo {
        public String riaidBase64Str;
    }
}
