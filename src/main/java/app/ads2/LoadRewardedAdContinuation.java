package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import em.p_2;
import jm.a_2;
import jp.f0_2;
import km.g_2;
import im.d_2;

/**
 * Builds an AdMob rewarded request for the captured ad unit and reports to the captured source.
 */
public final class LoadRewardedAdContinuation extends g_2 implements Function2 {
    public final String adUnitId;
    public final RewardedAdSource source;
    public final Context context;

    public LoadRewardedAdContinuation(String str, RewardedAdSource rewardedAdSource, Context context, d_2 d_) {
        super(2, d_);
        this.adUnitId = str;
        this.source = rewardedAdSource;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRewardedAdContinuation) b((f0_2) obj, (d_2) obj2)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object obj) {
        RewardedAdSource target = this.source;

        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        p_2.a(obj);
        try{
            String f = target.priceText;
            Bundle bundle = new Bundle();
            // priceText is sent under "rusd" only when it is non-empty.
            if (f.length() > 0) bundle.putString("rusd", f);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            String str2 = this.adUnitId;
            RewardedAd.load(this.context, str2, adRequest, new RewardedLoadCallback(target, str2));
        } catch (Throwable t) {
            // Any throw while building or starting the request becomes -10007. Failures after the
            // request starts arrive through RewardedLoadCallback instead.
            target.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.a;
    }

    @Override
    @NotNull
    public final d_2<Unit> b(Object obj, @NotNull d_2<?> d) {
        RewardedAdSource target = this.source;
        Context context = this.context;

        // Copies ad unit, source and context into a fresh instance.
        return (d_2<Unit>) (d_2) new LoadRewardedAdContinuation(this.adUnitId, target, context, d);
    }
}
