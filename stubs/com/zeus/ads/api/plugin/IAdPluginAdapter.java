/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

import java.util.Map;

/** What the host asks of an ad plug-in. */
public abstract class IAdPluginAdapter {
    public abstract AdPlatform getAdPlatform();

    public abstract void init(Context context, Map<String, String> adParam);

    public abstract void destroy();

    public abstract boolean isSupport(AdType type);

    public abstract ISplashAd getSplashAd(Activity activity, String posId, String title, String desc, String scene);

    public abstract IBannerAd getBannerAd(Activity activity, String posId);

    public abstract IBannerAd getNativeBannerAd(Activity activity, String posId);

    public abstract IInterstitialAd getInterstitialAd(Activity activity, String posId);

    public abstract IInterstitialAd getNativeInterstitialAd(Activity activity, String posId);

    public abstract IRewardVideoAd getRewardVideoAd(Activity activity, String posId);

    public abstract IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId);

    public abstract INativeAd getNativeAd(Activity activity, String posId);
}
