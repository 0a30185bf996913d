/*
 * Exercises the OPPO ads plugin on Robolectric: SDK init and the getters that depend on it, init
 * retries on activity creation, and the portrait and landscape splash flows. Each test builds an
 * OppoAd (mostly through initAds), runs the main looper so the SDK's posted answers arrive, then
 * checks the listener calls recorded in calls, views found by text under the activity's content
 * view, and the log and ad-event traces. The inventory call gives a pos id a creative; a pos id
 * without one gets no fill.
 */
package com.zeus.ads.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zeus.HostTestBase;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class OppoAdTest extends HostTestBase {

    /**
     * Root content frame of the activity; the splash views are searched for under it.
     */
    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Before idle() the init answer that MobAdManager.init posts on the main looper has not run,
     * so getBannerAd gives null. After it, a non-empty pos id gets a banner but an empty one still
     * gives null. destroy is expected to reach MobAdManager.exit, which logs exit.
     */
    @Test
    public void gettersGiveAdsOnlyOnceTheSdkInitHasSucceeded() {
        OppoAd ads = new OppoAd();
        ads.init(activity, Collections.singletonMap("adAppId", "app1"));
        assertNull(ads.getBannerAd(activity, "b1"));
        idle();
        assertNotNull(ads.getBannerAd(activity, "b1"));
        assertNull(ads.getBannerAd(activity, ""));
        assertTrue(ads.getFullScreenVideoAd(activity, "v1") instanceof OppoInterstitialVideoAd);
        assertTrue(ads.isSupport(AdType.FULLSCREEN_VIDEO));
        assertEquals(AdPlatform.OPPO_AD, ads.getAdPlatform());
        ads.destroy();
        assertTrue(logs("MobAdManager").contains("exit"));
    }

    @Test
    public void initIsRetriedAtActivityCreationAndNeverTwiceAtOnce() throws Exception {
        OppoAd noId = new OppoAd();
        // With no adAppId the plugin never calls MobAdManager.init, as the empty log below shows.
        noId.init(activity, Collections.<String, String>emptyMap());
        idle();
        assertNull(noId.getNativeAd(activity, "n1"));
        assertTrue(logs("MobAdManager").isEmpty());

        OppoAd ads = initAds();
        // Clears the static init flag by reflection so the plugin acts as though init never
        // succeeded.
        setStatic(OppoAd.class, "sInit", false);
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        // One init comes from initAds and one is the retry: the second activity adds none because
        // the first retry's answer is still queued on the looper.
        assertEquals(2, logs("MobAdManager").size());
        idle();
        assertNotNull(ads.getNativeAd(activity, "n1"));
    }

    @Test
    public void splashShowsCutTitleAndDescriptionThenClickAndSkip() {
        inventory("s1", "title", "Summer Sale");
        // The game title and description given here are expected back in shortened form, as the
        // two text lookups after show check.
        ISplashAd splash = initAds().getSplashAd(activity, "s1", "Dragon Quest Idle", "Fight dragons with friends", "boot");
        assertEquals(OppoSplashAd.class, splash.getClass());
        splash.setAdListener(calls);
        splash.show(activity, null, 0, "launch");
        idle();

        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:launch"), calls.list);
        assertNotNull(withText(content(), "Dragon Q"));
        assertNotNull(withText(content(), "Fight dragons"));
        ((View) withText(content(), "Summer Sale").getParent()).performClick();
        // Pressing the skip control closes the splash, after which its creative is no longer under
        // the content view.
        withText(content(), "跳过").performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:launch", "onAdClick", "onAdClose"), calls.list);
        assertNull(withText(content(), "Summer Sale"));
        // The events end at click_ad; closing adds no ad event of its own.
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"), adEvents());
    }

    /**
     * Pos id none has no inventory entry, so the SDK fails with "no ad for pos id none", and that
     * message is passed on in onAdError.
     */
    @Test
    public void splashWithoutFillReportsTheError() {
        ISplashAd splash = initAds().getSplashAd(activity, "none", "title", "desc", "boot");
        splash.setAdListener(calls);
        splash.show(activity, null, 0, "launch");
        idle();
        assertEquals(Collections.singletonList("onAdError:no ad for pos id none"), calls.list);
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_failed"), adEvents());
    }

    /**
     * The land qualifier makes getSplashAd pick the landscape class; with nothing pressed,
     * onAdClose comes once 5000 ms of looper time have passed.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashShowsAndClosesAtTheEndOfItsTime() {
        inventory("s1", "title", "Summer Sale");
        ISplashAd splash = initAds().getSplashAd(activity, "s1", "Game", "Play now", "boot");
        assertEquals(OppoLandSplashAd.class, splash.getClass());
        splash.setAdListener(calls);
        splash.show(activity, null, 0, "launch");
        idle();
        assertNotNull(withText(content(), "Summer Sale"));
        idleFor(5000);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:launch", "onAdClose"), calls.list);
    }
}
