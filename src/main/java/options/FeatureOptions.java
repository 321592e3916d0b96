/*
 * Marker interface: a FeatureOptions is a BidAd with no members of its own.
 */
package options;

import ads.api.BidAd;

public interface FeatureOptions extends BidAd {
}
