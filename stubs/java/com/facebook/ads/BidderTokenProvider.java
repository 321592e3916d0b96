// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): the bidder
// token sent with bid requests; an opaque id made once per process.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
