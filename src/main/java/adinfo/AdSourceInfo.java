package adinfo;

import app.ads2.AdPriceInfo;

/**
 * One ad source of a placement: the network's unit key, its config code and network id. The
 * placement index fills in the placement, format and cached price; a bid fills priceInfo.
 */
public final class AdSourceInfo {
    public final String classId;
    public final long adFormat;
    public final int adSource;
    public final boolean bannerFlag;
    public final boolean isBidding;
    public final int flags;
    public int adType;
    public int bannerType;
    public String placementId;
    public String pricePoint;
    public double price;
    public AdPriceInfo priceInfo;

    public AdSourceInfo(String classId, long adFormat, int adSource, boolean bannerFlag, boolean isBidding, int flags) {
        this.classId = classId;
        this.adFormat = adFormat;
        this.adSource = adSource;
        this.bannerFlag = bannerFlag;
        this.isBidding = isBidding;
        this.flags = flags;
    }
}
