// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): one impression slot of an
// ad request.
package com.kwai.network.framework.adRequest.info;

public class Impression {
    public String adUnitId;
    public String bidFloorCurrency = "USD";
    public double bidFloor;
}
