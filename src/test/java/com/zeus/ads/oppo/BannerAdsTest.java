/*
 * Tests the banner and native banner ads of the ad plug-in in a container set as the activity's
 * content view. The tests check which calls reach the host listener, which analytics events are
 * logged, which layout group a creative fills, and how the close button and the 30-second reload
 * are timed. Each test puts its creatives in inventory before initAds, then idles the main looper
 * so the SDK's answers arrive before the assertions.
 */
package com.zeus.ads.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.HostTestBase;
import com.zeus.ads.api.banner.IBannerAd;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

public class BannerAdsTest extends HostTestBase {

    /**
     * A new FrameLayout made the content view each time, so the banner is attached to a window and
     * can be measured and clicked.
     */
    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void bannerShowsTheSdkViewInTheContainerUntilHidden() {
        // A title and a description are enough for the plain banner served for "b1".
        inventory("b1", "title", "Cola", "desc", "Cold drink");
        IBannerAd banner = initAds().getBannerAd(activity, "b1");
        banner.setAdListener(calls);
        FrameLayout container = container();
        banner.show(activity, container, "home");
        // Idling delivers the load answer; only then is the banner view added and shown.
        idle();

        ((View) withText(container, "Cola").getParent()).performClick();
        // hide reports onAdClose, sets the container to GONE and empties it; it logs no analytics
        // event, as the event list shows.
        banner.hide();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:home", "onAdClick", "onAdClose"), calls.list);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"), adEvents());
    }

    @Test
    public void bannerWithoutFillReportsTheError() {
        // "none" has no inventory entry, so the request fails and the error is the only listener
        // call, with no load or show.
        IBannerAd banner = initAds().getBannerAd(activity, "none");
        banner.setAdListener(calls);
        banner.show(activity, container(), "home");
        idle();
        assertEquals(Collections.singletonList("onAdError:no ad for pos id none"), calls.list);
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_failed"), adEvents());
    }

    @Test
    public void nativeBannerFillsItsTextGroupShowsCloseAfter500msAndCloses() {
        // The icon URL names no file, yet the logo assertion below still expects a drawable in the
        // logo view.
        inventory("nb1", "title", "Cola", "desc", "Cold drink", "icon", "file:///nonexistent/icon.png", "button", "Get");
        IBannerAd banner = initAds().getNativeBannerAd(activity, "nb1");
        banner.setAdListener(calls);
        FrameLayout container = container();
        banner.show(activity, container, "home");
        idle();

        // Title, desc and icon without img make type_2, the text group, the one shown.
        assertEquals(View.VISIBLE, view(container, "zeus_ads_oppo_native_banner_ad_type_2").getVisibility());
        assertEquals("Cola", ((TextView) view(container, "zeus_ads_oppo_native_banner_ad_title")).getText().toString());
        assertEquals("Cold drink", ((TextView) view(container, "zeus_ads_oppo_native_banner_ad_desc")).getText().toString());
        assertEquals("Get", ((Button) view(container, "zeus_ads_oppo_native_banner_ad_btn")).getText().toString());
        assertNotNull(((ImageView) view(container, "zeus_ads_oppo_native_banner_ad_logo")).getDrawable());
        View close = view(container, "zeus_ads_oppo_native_banner_ad_close_3");
        // The close control stays hidden until 500 ms of virtual time have passed.
        assertEquals(View.GONE, close.getVisibility());
        idleFor(500);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The first child is the banner view; clicking it reports onAdClick, and the close click
        // then reports onAdClose and hides the container.
        container.getChildAt(0).performClick();
        close.performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:home", "onAdClick", "onAdClose"), calls.list);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeBannerReloadsEvery30sUntilHidden() {
        inventory("nb1", "img", "file:///nonexistent/img.png");
        IBannerAd banner = initAds().getNativeBannerAd(activity, "nb1");
        banner.setAdListener(calls);
        banner.show(activity, container(), "home");
        idle();
        // 29000 ms after the first show only one request has been made; the reload falls due at
        // 30000 ms, which the next step reaches.
        idleFor(29000);
        assertEquals(1, Collections.frequency(adEvents(), "sdk_request_ad"));
        idleFor(1000);
        assertEquals(2, Collections.frequency(adEvents(), "sdk_request_ad"));
        // Each reload shows again, so onAdShow:home appears once per request.
        assertEquals(2, Collections.frequency(calls.list, "onAdShow:home"));

        banner.hide();
        // 60000 ms after hide, time for two more reloads, no request has been added, so hide stops
        // the cycle, and its close is the last call.
        idleFor(60000);
        assertEquals(2, Collections.frequency(adEvents(), "sdk_request_ad"));
        assertEquals("onAdClose", calls.list.get(calls.list.size() - 1));
    }

    @Test
    public void nativeBannerPicksTextThenImageGroupAndRejectsNeither() throws Exception {
        // A real 40 by 10 red PNG on disk gives the image group a picture that can actually be
        // decoded, unlike the nonexistent URLs.
        File picture = File.createTempFile("banner", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Title, desc and icon pick the text group; title, img and logo pick the image group;
        // title and desc alone fit neither.
        inventory("text", "title", "Cola", "desc", "Cold drink", "icon", "file:///nonexistent/icon.png");
        inventory("image", "title", "Cola", "img", "file://" + picture.getAbsolutePath(), "logo", "file:///nonexistent/logo.png");
        inventory("neither", "title", "Cola", "desc", "Cold drink");
        OppoAd ads = initAds();
        FrameLayout container = container();
        ads.getNativeBannerAd(activity, "text").show(activity, container, "home");
        idle();
        // This creative has no button text, so the button shows the plug-in's default label.
        assertEquals("点击安装", ((Button) view(container, "zeus_ads_oppo_native_banner_ad_btn")).getText().toString());

        ads.getNativeBannerAd(activity, "image").show(activity, container, "home");
        idle();
        assertEquals(View.VISIBLE, view(container, "zeus_ads_oppo_native_banner_ad_img").getVisibility());
        assertEquals(View.GONE, view(container, "zeus_ads_oppo_native_banner_ad_type_2").getVisibility());
        // Glide loads only into a view with a size, so the picture must arrive and be drawn.
        ImageView image = view(container, "zeus_ads_oppo_native_banner_ad_img");
        // Glide decodes off the main thread, so the loop sleeps in real time and idles to deliver
        // the result, giving up after 50 rounds of 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(image.getDrawable());
        assertTrue(image.getMeasuredWidth() > 0 && image.getMeasuredHeight() > 0);

        // The "neither" creative does load, so onAdLoaded comes first; show then reports the data
        // error in place of onAdShow.
        IBannerAd neither = ads.getNativeBannerAd(activity, "neither");
        neither.setAdListener(calls);
        neither.show(activity, container, "home");
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdError:oppo native banner ad data is error."), calls.list);
    }
}
