/*
 * Contract an ad source fulfils: an id, creating an ad from a key, price and bid request, and
 * looking up a key and a placement from a bid response.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public interface AdSource {
    String getSourceId();

    @NotNull
    String createAd( String adKey, double price, BidRequest bidRequest);

    @NotNull
    String getAdKey( String bidResponse, double price);

    @NotNull
    String getPlacement( String bidResponse, double price);
}
