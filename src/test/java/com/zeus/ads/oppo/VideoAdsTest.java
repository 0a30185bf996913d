/*
 * Covers the reward and full-screen video ads built on the SDK's DialogAd: each loads a creative
 * from the inventory, shows it in a Dialog with a 关闭 close button, and plays for the creative's
 * videoMs on the main looper. idleFor advances looper time to put the close before or after the
 * video's end, and the tests then check listener order, the reward outcome, ad events and the
 * reload that follows a close.
 */
package com.zeus.ads.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zeus.Calls;
import com.zeus.HostTestBase;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class VideoAdsTest extends HostTestBase {

    /**
     * Decor view of the latest dialog, where DialogAd.showAd places the creative and the close
     * button.
     */
    private static View shown() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Uses calls as both ad listener and load listener and runs the looper so the load answer
     * arrives before the ad is returned.
     */
    private IRewardVideoAd loadedRewardVideo() {
        IRewardVideoAd ad = initAds().getRewardVideoAd(activity, "v1");
        ad.setAdListener(calls);
        ad.load(calls);
        idle();
        return ad;
    }

    @Test
    public void rewardVideoPlayedToTheEndRewardsAfterCloseThenReloads() {
        // videoMs 3000 with a close after 3000 ms means the play-complete callback fired first, so
        // the reward follows; rewardScene 2 together with adguide saved as true is expected to
        // raise the install toast when the ad is shown.
        inventory("v1", "title", "Cola", "rewardScene", "2", "videoMs", "3000");
        ZeusStorageManager.getInstance().saveBoolean("adguide", true);
        IRewardVideoAd ad = loadedRewardVideo();
        assertTrue(ad.isReady());
        ad.show(activity, "shop");
        assertEquals("成功安装应用才能获得奖励哦！", ShadowToast.getTextOfLatestToast());
        // showAd clears the loaded creative, so the ad stays not ready until the reload.
        assertFalse(ad.isReady());
        idleFor(3000);
        withText(shown(), "关闭").performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:shop", "onVideoPlayStart", "onVideoPlayFinish", "onAdClose"),
                calls.list);
        // Reward 500 ms after close and the reload's request 500 ms after that: the request count
        // goes from 1 to 2 only in the second wait.
        idleFor(500);
        assertEquals("onAdReward", calls.list.get(5));
        assertEquals(1, Collections.frequency(adEvents(), "sdk_request_ad"));
        idleFor(500);
        assertEquals(2, Collections.frequency(adEvents(), "sdk_request_ad"));
        assertTrue(ad.isReady());
    }

    @Test
    public void rewardVideoClosedBeforeItsEndFailsTheReward() {
        // Closing at 2000 ms of a 3000 ms video removes the pending play-complete callback in
        // DialogAd.close, so there is no onVideoPlayFinish and the reward fails instead.
        inventory("v1", "title", "Cola", "rewardScene", "1", "videoMs", "3000");
        IRewardVideoAd ad = loadedRewardVideo();
        ad.show(activity, "shop");
        idleFor(2000);
        withText(shown(), "关闭").performClick();
        idleFor(500);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:shop", "onVideoPlayStart", "onAdClose", "onAdRewardFailed"),
                calls.list);
    }

    @Test
    public void fullScreenVideoForwardsPlayFinishAndReloadsAfterClose() {
        inventory("f1", "title", "Cola", "videoMs", "2000");
        IFullScreenVideoAd ad = initAds().getFullScreenVideoAd(activity, "f1");
        ad.setAdListener(calls);
        ad.load(calls);
        idle();
        ad.show(activity, "menu");
        idleFor(2000);
        ((View) withText(shown(), "Cola").getParent()).performClick();
        withText(shown(), "关闭").performClick();
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:menu", "onVideoPlayFinish", "onAdClick", "onAdClose"), calls.list);
        assertTrue(adEvents().contains("play_finish"));
        // One request from the first load and one from the reload after close.
        assertEquals(2, Collections.frequency(adEvents(), "sdk_request_ad"));
        assertTrue(ad.isReady());
    }

    @Test
    public void fullScreenVideoLoadLeftWaitingByTheTimeoutGetsAnErrorFromTheNextLoad() throws Exception {
        inventory("f1", "title", "Cola");
        IFullScreenVideoAd ad = initAds().getFullScreenVideoAd(activity, "f1");
        Calls first = new Calls();
        ad.load(first);
        // Drops the SDK's answers to the first load so it is left waiting until the 8000 ms pass.
        dropSdkAnswers(ad, "mInterstitialVideoAd");
        idleFor(8000);
        ad.load(calls);
        idle();
        // The first listener ends with only the timeout error and the second with only onAdLoaded,
        // so each load's answer goes to its own listener.
        assertEquals(Collections.singletonList("onAdError:oppo interstitial video ad load timeout"), first.list);
        assertEquals(Collections.singletonList("onAdLoaded"), calls.list);
    }
}
