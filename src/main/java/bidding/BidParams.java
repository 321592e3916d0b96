/*
 * Bid request parameters for one ad unit, prefilled with a zero USD bid floor and knMediationType
 * "0".
 */
package bidding;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class BidParams {
    public final HashMap params = new HashMap<>();
    public final String adUnitId;

    public BidParams(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
        params.put("bidfloor", "0");
        params.put("bidfloorcur", "USD");
        params.put("knMediationType", "0");
    }
}
