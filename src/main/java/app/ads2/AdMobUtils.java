/*
 * Helpers for the Google Mobile Ads SDK. buildAdRequest attaches AdMob network extras to an
 * AdRequest: a collapsible position with a fresh request id, and an optional rusd string.
 * toRevenue turns a paid-event AdValue into a PriceInfo whose firm id comes from networkFirmIdOf,
 * which maps a few fixed ad unit ids to set ids and every other id to 4.
 */
package app.ads2;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class AdMobUtils {
    @NotNull
    public static AdRequest buildAdRequest(int collapsible_type, @NotNull String rusd) {
        Bundle bundle = new Bundle();
        // A collapsible_type of 0 adds no collapsible keys. A value of 1 gives bottom and 2 gives
        // top; any other nonzero value adds only the request id.
        if (collapsible_type != 0) {
            if (collapsible_type != 1) {
                if (collapsible_type == 2) {
                    bundle.putString("collapsible", "top");
                }
            } else {
                bundle.putString("collapsible", "bottom");
            }

            bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
        }

        // An empty rusd is left out of the bundle rather than sent as an empty value.
        boolean hasRusd = rusd.length() > 0;

        if (hasRusd) bundle.putString("rusd", rusd);

        return (new AdRequest.Builder()).addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    @NotNull
    public static PriceInfo toRevenue(@NotNull AdValue value, @NotNull String adUnitId) {
        value.getPrecisionType();
        long micros = value.getValueMicros();
        String currency = value.getCurrencyCode();
        // Micros are divided by 1000 to six decimal places, rounding half up, so 2,500,000 micros
        // becomes 2500.000000 before conversion to double.
        BigDecimal cpm = (new BigDecimal(micros)).divide(new BigDecimal(1000), 6, RoundingMode.HALF_UP);
        double revenueUsd = cpm.doubleValue();
        int networkFirmId = networkFirmIdOf(adUnitId);
        return new PriceInfo(networkFirmId, revenueUsd);
    }

    public static int networkFirmIdOf(@NotNull String adUnitId) {
        // The switch is on hashCode first and is confirmed with equals, so an id that only
        // collides on hash still falls through to the default 4.
        int hashCode = adUnitId.hashCode();
        if (hashCode != -1844297126) {
            if (hashCode != -715147069) {
                if (hashCode == 53153280) {
                    if (adUnitId.equals("11198165126854996598")) {
                        return 11;
                    }
                } else if (hashCode == 1359417476) {
                    if (adUnitId.equals("1063618907739174004")) {
                        return 9;
                    }
                }
            } else if (adUnitId.equals("1328079684332308356")) {
                return 9;
            }
        } else if (adUnitId.equals("3525379893916449117")) {
            return 6;
        }

        return 4;
    }
}
