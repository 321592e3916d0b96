package com.kwai.network.hostswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity;
import com.kwai.network.framework.adCommon.model.KNAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.reward.RewardListener;
import errors.AdError2;
import options.AnnotationSpec;
import options.NamedSpec;

/** A loaded Kwai reward ad is shown once in the SDK's ad page, and its listener hears the show and the close. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdShowTest {

    @Test
    public void rewardAdShowsOnceAndReportsShowAndClose() {
        KNAdInfo info = new KNAdInfo();
        info.creativeId = "creative-1";
        info.knPackInfo = new KNAdInfo.KNPackInfo();
        info.knPackInfo.riaidBase64Str = Base64.encodeToString("page".getBytes(), Base64.NO_WRAP);
        List<String> events = new ArrayList<>();
        AnnotationSpec config = new AnnotationSpec(new adapters.AdapterConfig() {
        });
        config.annotation = new RewardListener() {
            @Override public void onRewardEarned() { events.add("reward"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdPlayComplete() { events.add("complete"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdShowFailed(AdError2 adError) { events.add("failed " + adError.msg); }
        };
        RewardAdImpl ad = new RewardAdImpl(new RewardSession(info, config, new NamedSpec("unit-1")));
        assertTrue(ad.isReady());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ad.show(host);
        assertFalse(ad.isReady());

        Intent page = shadowOf(host).getNextStartedActivity();
        ActivityController<AllianceEmptyShellActivity> shell =
                Robolectric.buildActivity(AllianceEmptyShellActivity.class, page).setup();
        FrameLayout content = shell.get().findViewById(android.R.id.content);
        FrameLayout creative = (FrameLayout) content.getChildAt(0);
        ((Button) creative.getChildAt(2)).performClick();
        assertTrue(shell.get().isFinishing());
        shell.pause().stop().destroy();
        assertEquals(List.of("show", "close"), events);
    }
}
