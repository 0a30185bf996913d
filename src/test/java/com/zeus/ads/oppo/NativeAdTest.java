/*
 * Tests the native ad shown in a container: which of four layout groups a creative selects, the
 * close timing, and the reload after close. shownIn loads the ad and shows it in a new container
 * each time. shownGroup then checks that at most one group is visible and returns its number.
 */
package com.zeus.ads.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.HostTestBase;
import com.zeus.ads.api.nativead.INativeAd;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class NativeAdTest extends HostTestBase {
    /**
     * The array order gives the group numbers 1 to 4 that shownGroup returns.
     */
    private static final String[] GROUPS = {"zeus_ads_oppo_iv_native_ad_img_1", "zeus_ads_oppo_native_ad_type_2",
            "zeus_ads_oppo_native_ad_type_3", "zeus_ads_oppo_native_ad_type_4"};
    /**
     * Replaced by each shownIn call, so shownGroup looks only at the latest show.
     */
    private FrameLayout container;

    private INativeAd shownIn(OppoAd ads, String posId) {
        INativeAd ad = ads.getNativeAd(activity, posId);
        ad.setAdListener(calls);
        ad.load(calls);
        idle();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(activity, container, "feed");
        return ad;
    }

    /** The number (1 to 4) of the one group shown, or 0. */
    private int shownGroup() {
        int shown = 0;
        for (int i = 0; i < GROUPS.length; i++) {
            if (view(container, GROUPS[i]).getVisibility() == View.VISIBLE) {
                // Fails if a second group is also visible, so the result also proves that a single
                // group is shown.
                assertEquals(0, shown);
                shown = i + 1;
            }
        }
        return shown;
    }

    @Test
    public void nativeAdShowsItsGroupAndClosesAndReloadsOnTheCloseButton() {
        // Title, desc and icon without img give group 3.
        inventory("n1", "title", "Cola", "desc", "Cold drink", "icon", "file:///nonexistent/icon.png");
        INativeAd ad = shownIn(initAds(), "n1");
        assertEquals(3, shownGroup());
        assertEquals("Cola", ((TextView) view(container, "zeus_ads_oppo_tv_native_ad_title_3")).getText().toString());
        assertEquals("Cold drink", ((TextView) view(container, "zeus_ads_oppo_tv_native_ad_desc_3")).getText().toString());
        View close = view(container, "zeus_ads_oppo_iv_native_ad_close");
        assertEquals(View.GONE, close.getVisibility());
        idleFor(500);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The click reports onAdClick; the close reports onAdClose, hides the container and starts
        // a reload, which idle answers so the ad is ready again.
        view(container, "zeus_ads_oppo_native_ad_view").performClick();
        close.performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow:feed", "onAdClick", "onAdClose"), calls.list);
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertTrue(ad.isReady());
        assertEquals(Arrays.asList("sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad",
                "sdk_request_ad", "sdk_request_ad_success"), adEvents());

        // Showing the reloaded ad and hiding it gives a second onAdClose, so hide reports a close
        // too.
        ad.show(activity, container, "feed");
        ad.hide();
        assertEquals(2, Collections.frequency(calls.list, "onAdClose"));
    }

    @Test
    public void nativeLayoutIsChosenByTheCreative() {
        String img = "file:///nonexistent/img.png";
        String icon = "file:///nonexistent/icon.png";
        // creativeType 13 gives group 4 with one child in its media frame; title, desc, img and
        // icon give group 2; title, desc and img give group 1.
        inventory("video", "creativeType", "13", "title", "Cola", "desc", "Cold", "img", img, "icon", icon);
        inventory("full", "title", "Cola", "desc", "Cold", "img", img, "icon", icon);
        inventory("image", "title", "Cola", "desc", "Cold", "img", img);
        inventory("text", "title", "Cola", "icon", icon);
        OppoAd ads = initAds();
        shownIn(ads, "video");
        assertEquals(4, shownGroup());
        assertEquals(1, ((FrameLayout) view(container, "zeus_ads_oppo_iv_native_ad_img_4")).getChildCount());
        shownIn(ads, "full");
        assertEquals(2, shownGroup());
        shownIn(ads, "image");
        assertEquals(1, shownGroup());

        // Title and icon alone fit no group, so nothing is added to the container and the last
        // call is the data error.
        shownIn(ads, "text");
        assertEquals(0, container.getChildCount());
        assertEquals("onAdError:oppo native ad data is error.", calls.list.get(calls.list.size() - 1));
    }
}
