// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): what filled a placement. A placeholder
// fill reports the stand-in's own network id (NETWORK_FIRM_ID), its fixed eCPM and an ext info map naming the
// stand-in.
package com.anythink.core.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.AdPlaceholder;

public class ATAdInfo {
    /** The network id of the stand-in's placeholder fills (no real network has it). */
    public static final int NETWORK_FIRM_ID = -1;

    private final String placementId;
    private final String showId = UUID.randomUUID().toString();
    private final Map<String, Object> extInfo;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        Map<String, Object> ext = new HashMap<>();
        ext.put("network", "standin-placeholder");
        this.extInfo = Collections.unmodifiableMap(ext);
    }

    public int getNetworkFirmId() {
        return NETWORK_FIRM_ID;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return "standin";
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return AdPlaceholder.ECPM_USD;
    }

    public Double getPublisherRevenue() {
        return AdPlaceholder.ECPM_USD / 1000;
    }

    public String getCurrency() {
        return "USD";
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfo;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", networkFirmId=" + NETWORK_FIRM_ID + ", ecpm=" + getEcpm() + "}";
    }
}
