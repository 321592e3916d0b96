/*
 * Gson model of a bid response that maps the JSON keys bid, bidid, cur and tmqb to fields; only
 * the bid and the currency have getters.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

public final class AdResponse {

    @SerializedName("bid")
    private AdConfig3 bid;

    public final AdConfig3 getBid() {
        return this.bid;
    }

    @SerializedName("bidid")
    private String bidId;

    @SerializedName("cur")
    private String currency;

    @SerializedName("tmqb")
    private String sessionId;


    public final String getCurrency() {
        return this.currency;
    }
}
