/*
 * Adds no members to BidAd; UploadTask uses it as its holder's listener type.
 */
package upload;

import ads.api.BidAd;

public interface UploadListener extends BidAd {
}
