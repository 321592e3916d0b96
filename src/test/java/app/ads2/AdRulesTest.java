package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import adinfo.AdSourceInfo;

/** Price, ordering and expiry rules the waterfall and the ad pools rest on. */
public class AdRulesTest {

    private static AdSession session(int format, int network, double price) {
        AdSourceInfo source = new AdSourceInfo("unit", 1L, network, false, false, 0);
        source.adType = format;
        source.price = price;
        return new AdSession(source, price, null) {
            @Override
            public void fillParams(HashMap<String, Object> params) {
            }

            @Override
            public void destroy() {
            }
        };
    }

    @Test
    public void floorPriceProbesTheNextBucketUntilItFailsThere() {
        PriceBucketCache cache = new PriceBucketCache("unit");
        // 28 to 31.9 all land in bucket 28.
        for (double p : new double[]{28.0, 29.5, 30.0, 31.9}) {
            cache.recordShow(p);
        }
        assertEquals(28.0, cache.findHighestReliablePrice(), 1e-9);
        // Nothing is known one step up yet, so the floor tries bucket 32.
        assertEquals(32.0, cache.findBestFloorPrice(), 1e-9);
        // A fresh failure at 33 (bucket 32) keeps the floor at the reliable bucket.
        cache.recordFill(33.0);
        assertEquals(28.0, cache.findBestFloorPrice(), 1e-9);
        assertEquals(0.01, new PriceBucketCache("empty").findBestFloorPrice(), 1e-9);
    }

    @Test
    public void poolKeepsSessionsInDescendingPriceOrderAfterEqualOnes() {
        List<AdSession> list = new ArrayList<>();
        AdSession five = session(2, 4, 5.0);
        AdSession three = session(2, 4, 3.0);
        AdSession four = session(2, 4, 4.0);
        AdSession otherThree = session(2, 4, 3.0);
        AdPool.Companion.insertSorted(list, five);
        AdPool.Companion.insertSorted(list, three);
        AdPool.Companion.insertSorted(list, four);
        AdPool.Companion.insertSorted(list, otherThree);
        assertEquals(List.of(five, four, three, otherThree), list);
    }

    @Test
    public void anAdMobAppOpenAdKeepsLongerThanOtherAds() {
        AdSession appOpen = session(5, 4, 1.0);
        AdSession interstitial = session(2, 4, 1.0);
        assertFalse(appOpen.isExpired());
        long hour = 60L * 60 * 1000;
        appOpen.lastSuccessTime = System.currentTimeMillis() - 3 * hour;
        interstitial.lastSuccessTime = System.currentTimeMillis() - hour;
        assertFalse(appOpen.isExpired());
        assertTrue(interstitial.isExpired());
        appOpen.lastSuccessTime = System.currentTimeMillis() - 4 * hour;
        assertTrue(appOpen.isExpired());
    }

    @Test
    public void lossNoticesCarryTheReasonCodeOfTheLoss() {
        FacebookBidder bidder = new FacebookBidder();
        String url = "l?p=${AUCTION_PRICE}&m=${MIN_BID_TO_WIN}&r=${AUCTION_LOSS}";
        assertEquals("l?p=1.5&m=1.5&r=102", bidder.createAd(url, 1.5, BidRequest.LOST_TO_HIGHER_BIDDER));
        assertEquals("l?p=1.5&m=1.5&r=9", bidder.createAd(url, 1.5, BidRequest.INTERNAL));
        assertEquals("l?p=1.5&m=1.5&r=2", bidder.createAd(url, 1.5, null));
        assertEquals("l?p=2.0&m=2.0&r=0", bidder.getAdKey(url, 2.0));
        assertEquals("", bidder.createAd(null, 1.0, null));
    }
}
