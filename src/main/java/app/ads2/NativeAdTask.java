/*
 * Coroutine body that requests one Google native ad for a presenter. It builds an AdLoader with
 * muted-start video, a loaded-ad callback and a NativeAdLoadListener, puts the presenter's price
 * string in the AdMob extras bundle when there is one, and starts the load. Any exception while
 * building or starting the request is reported to the presenter as load failure -10007. create
 * copies the captured unit, context and presenter into a new task, and invoke runs it at once.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import app.callbacks.NativeAdLoadedCallback;

public final class NativeAdTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $adUnit;
    public final NativeAdPresenter2 $this_fetch;
    public final Context $this_with;

    public NativeAdTask(String str, Context context, NativeAdPresenter2 nativeAdPresenter2, Continuation continuation) {
        super(2, continuation);
        this.$adUnit = str;
        this.$this_with = context;
        this.$this_fetch = nativeAdPresenter2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NativeAdTask(this.$adUnit, this.$this_with, this.$this_fetch, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((NativeAdTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        String str = this.$adUnit;
        Context context = this.$this_with;
        NativeAdPresenter2 nativeAdPresenter2 = this.$this_fetch;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume rethrows here, outside the try, so it is not turned into -10007.
        ResultKt.throwOnFailure($result);
        
        try {
            // Video in the native ad starts muted.
            VideoOptions build = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(build).build();
            
            // The ad unit goes to the loader and to both callbacks, so failures can be recorded
            // against it.
            AdLoader build2 = new AdLoader.Builder(context, str).forNativeAd(new NativeAdLoadedCallback(nativeAdPresenter2, str)).withAdListener(new NativeAdLoadListener(nativeAdPresenter2, str)).withNativeAdOptions(nativeAdOptions).build();
            
            
            String str2 = nativeAdPresenter2.priceString;
            Bundle bundle = new Bundle();
            // An empty price string sends an empty extras bundle; otherwise the string is stored
            // as is. Example: "1.25" is stored under rusd unchanged.
            if (str2.length() > 0) {
                bundle.putString("rusd", str2);
                
            }
            AdRequest build3 = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            // loadAd only starts the request; results arrive through the callback and the
            // listener, not through this coroutine.
            build2.loadAd(build3);
        } catch (Throwable th) {
            // Any throwable, including one from the builders, becomes -10007, and the original
            // exception is not kept.
            nativeAdPresenter2.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
