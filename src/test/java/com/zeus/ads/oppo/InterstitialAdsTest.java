/*
 * Tests the interstitial and native interstitial ads, which are shown in dialogs. It covers the
 * reward rules of a reward show, the delays after close before the reward and the reload, and the
 * cases in which load is refused. loaded() makes calls both the ad listener and the load listener,
 * then idles so the load completes. shown() returns the decor view of the latest dialog, which the
 * tests search by text or by id.
 */
package com.zeus.ads.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.MediaView;
import com.zeus.HostTestBase;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class InterstitialAdsTest extends HostTestBase {

    /**
     * After the idle the SDK's answer has arrived, so the ad is ready when returned.
     */
    private IInterstitialAd loaded(IInterstitialAd ad) {
        ad.setAdListener(calls);
        ad.load(calls);
        idle();
        return ad;
    }

    private static View shown() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void clickedRewardInterstitialRewardsAfterCloseAndReloads() {
        inventory("i1", "title", "Cola", "desc", "Cold drink");
        // With the stored "adguide" flag set, a reward show raises a toast telling the player a
        // click is needed; the next test shows that no toast appears without it.
        ZeusStorageManager.getInstance().saveBoolean("adguide", true);
        IInterstitialAd ad = loaded(initAds().getInterstitialAd(activity, "i1"));
        assertTrue(ad.isReady());
        // Passing true makes this a reward show; the loaded ad is used up, so isReady stays false
        // until the reload.
        ad.show(activity, "level", true);
        assertEquals("点击广告才能获得奖励！", ShadowToast.getTextOfLatestToast());
        assertFalse(ad.isReady());

        ((View) withText(shown(), "Cola").getParent()).performClick();
        // The close button is found by its label text.
        withText(shown(), "关闭").performClick();
        // At 499 ms after close the reward has not come; at 500 ms it arrives, and by then the
        // reload's request and success are logged and the ad is ready again.
        idleFor(499);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:level", "onAdClick", "onAdClose"), calls.list);
        idleFor(1);
        assertEquals("onAdReward", calls.list.get(4));
        assertTrue(ad.isReady());
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_success", "call_show_ad", "show_ad", "click_ad",
                "sdk_request_ad", "sdk_request_ad_success"), adEvents());
    }

    @Test
    public void rewardFailsWithoutAClickAndIsNotJudgedForAPlainShow() {
        inventory("i1", "title", "Cola");
        IInterstitialAd ad = loaded(initAds().getInterstitialAd(activity, "i1"));
        // The first show is a reward show closed without a click, which yields onAdRewardFailed;
        // the second is a plain show, for which no reward call is made, so the failure appears
        // exactly once.
        ad.show(activity, "level", true);
        assertNull(ShadowToast.getTextOfLatestToast());
        withText(shown(), "关闭").performClick();
        idleFor(500);
        ad.show(activity, "level", false);
        withText(shown(), "关闭").performClick();
        idleFor(500);
        assertEquals(1, Collections.frequency(calls.list, "onAdRewardFailed"));
        assertFalse(calls.list.contains("onAdReward"));
    }

    @Test
    public void loadIsRefusedWhileShowingOrLoadingUntilThe8sGuardAndAfterDestroy() throws Exception {
        inventory("i1", "title", "Cola");
        // Cast to the concrete class so dropSdkAnswers can read its mInterstitialAd field.
        OppoInterstitialAd ad = (OppoInterstitialAd) loaded(initAds().getInterstitialAd(activity, "i1"));
        // A load while the ad is already loaded is accepted and gives a second onAdLoaded; the
        // load during the show is refused as showing.
        ad.load(calls);
        ad.show(activity, "level", false);
        ad.load(calls);
        withText(shown(), "关闭").performClick();
        // Closing starts a reload; dropping the SDK's pending answers leaves that request
        // unanswered, so only the 8 s guard can end the loading state.
        dropSdkAnswers(ad, "mInterstitialAd");
        ad.load(calls);
        // 7999 ms in, the load is still refused as loading.
        idleFor(7999);
        ad.load(calls);
        // At 8000 ms the guard runs out, so the next load is accepted and its answer is delivered
        // by idle.
        idleFor(1);
        ad.load(calls);
        idle();
        // After destroy the load is refused with the destroy error.
        ad.destroy();
        ad.load(calls);
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdShow:level",
                "onAdError:oppo interstitial ad is showing", "onAdClose",
                "onAdError:oppo interstitial ad is loading", "onAdError:oppo interstitial ad is loading",
                "onAdLoaded", "onAdError:oppo interstitial ad is destroy"), calls.list);
    }

    @Test
    public void nativeInterstitialShowsItsGroupInTheDialogAndRewardsAClick() {
        // Title, desc, img and icon select group type_2 inside the plug-in's own
        // OppoNativeInterstitialAdDialog.
        inventory("ni1", "title", "Cola", "desc", "Cold drink", "img", "file:///nonexistent/img.png",
                "icon", "file:///nonexistent/icon.png");
        IInterstitialAd ad = loaded(initAds().getNativeInterstitialAd(activity, "ni1"));
        assertTrue(ad.isReady());
        ad.show(activity, "level", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OppoNativeInterstitialAdDialog);
        View root = dialog.getWindow().getDecorView();
        assertEquals(View.VISIBLE, view(root, "zeus_ads_oppo_native_interstitial_ad_type_2").getVisibility());
        assertEquals("Cola", ((TextView) view(root, "zeus_ads_oppo_tv_native_interstitial_ad_title_2")).getText().toString());
        assertEquals("Cold drink", ((TextView) view(root, "zeus_ads_oppo_tv_native_interstitial_ad_desc_2")).getText().toString());
        // The close control stays hidden for the first 500 ms.
        View close = view(root, "zeus_ads_oppo_iv_native_interstitial_ad_close_3");
        assertEquals(View.GONE, close.getVisibility());
        idleFor(500);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Tapping the button counts as the ad click that the reward needs.
        view(root, "zeus_ads_oppo_iv_native_interstitial_ad_btn").performClick();
        close.performClick();
        // Close dismisses the dialog at once, but the reward only comes 800 ms later, one more
        // than the 799 checked here; by then two requests have been made.
        assertFalse(dialog.isShowing());
        idleFor(799);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:level", "onAdClick", "onAdClose"), calls.list);
        idleFor(1);
        assertEquals("onAdReward", calls.list.get(4));
        assertEquals(2, Collections.frequency(adEvents(), "sdk_request_ad"));
    }

    @Test
    public void nativeInterstitialVideoBindsTheMediaViewAndFailsTheRewardWithoutAClick() {
        // creativeType 13 with a 3000 ms video selects group type_4, whose MediaView gets a single
        // child for the video.
        inventory("ni1", "title", "Cola", "desc", "Cold drink", "creativeType", "13", "videoMs", "3000");
        IInterstitialAd ad = loaded(initAds().getNativeInterstitialAd(activity, "ni1"));
        ad.show(activity, "level", true);
        View root = shown();
        assertEquals(View.VISIBLE, view(root, "zeus_ads_oppo_native_interstitial_ad_type_4").getVisibility());
        assertEquals(1, ((MediaView) view(root, "zeus_ads_oppo_iv_native_interstitial_ad_img_4")).getChildCount());
        assertEquals("Cola", ((TextView) view(root, "zeus_ads_oppo_tv_native_interstitial_ad_title_4")).getText().toString());
        idleFor(500);
        view(root, "zeus_ads_oppo_iv_native_interstitial_ad_close_3").performClick();
        // Closing without a click ends, 800 ms later, in onAdRewardFailed.
        idleFor(800);
        assertEquals("onAdRewardFailed", calls.list.get(calls.list.size() - 1));
    }
}
