// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an ad response.
package com.kwai.network.framework.adCommon.model;

import java.util.List;

public class KNData {
    public List<KNAdInfo> adInfoList;
}
