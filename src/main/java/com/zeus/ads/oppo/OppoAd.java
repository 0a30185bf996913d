/*
 * Plugs the OPPO mobile-ad SDK into the Zeus ad framework: it initializes the SDK once per process
 * from the "adAppId" parameter, then hands out wrappers for each ad format. init starts SDK
 * initialization and registers an activity-create hook that tries again, so a failed init gets
 * another chance whenever an activity is created. The static sInit and sIniting flags are shared
 * by all instances: sIniting blocks overlapping init requests while the SDK callback is pending,
 * and sInit gates every factory method. Until sInit is true, each get*Ad method returns null and
 * starts another init attempt, so callers must accept null and ask again later.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.log.api.LogUtils;

import java.util.Map;

public class OppoAd extends IAdPluginAdapter {

    private static final String TAG = OppoAd.class.getName();

    /**
     * Static, so one SDK init is shared by every adapter instance; set only from the init success
     * callback, and cleared by destroy.
     */
    private static boolean sInit = false;

    /**
     * True from the moment an SDK init request is issued until its success or failure callback
     * runs; while it is set, initOppoAd does nothing, so at most one request is in flight.
     */
    private static boolean sIniting = false;

    /**
     * App id read from the "adAppId" entry of the plugin params in init and reused by every retry,
     * so it stays null until init has run.
     */
    private String mAppId;

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.OPPO_AD;
    }

    /**
     * synchronized so that testing the flags and setting sIniting happen as one step and two
     * threads cannot both start an SDK init. An empty or null appId, an already initialized SDK or
     * a pending request each make this call a no-op.
     */
    public synchronized void initOppoAd(Context context, String appId) {
        if (!TextUtils.isEmpty(appId) && !sInit && !sIniting) {
            LogUtils.i(TAG, "[oppo ad current app id] " + appId);
            InitParams params = new InitParams.Builder().setDebug(ZeusSDK.getInstance().isDebugMode()).build();
            // Set before the SDK call, so a success callback delivered synchronously from init
            // still ends with sIniting false rather than stuck at true.
            sIniting = true;
            MobAdManager.getInstance().init(context, appId, params, new IInitListener() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "[oppo ad sdk init success] ");
                    sInit = true;
                    sIniting = false;
                }

                @Override
                public void onFailed(String msg) {
                    LogUtils.d(TAG, "[oppo ad sdk init failed] " + msg);
                    // Only the pending flag is cleared on failure; sInit stays false, so the next
                    // factory call or activity creation retries.
                    sIniting = false;
                }
            });
        }
    }

    @Override
    public void init(Context context, Map<String, String> adParam) {
        LogUtils.i(TAG, "[oppo ad plugin init] version=v4.0.0");
        LogUtils.i(TAG, "[oppo ad sdk init] version=" + MobAdManager.getInstance().getSdkVerName());
        // A missing key yields null, which initOppoAd treats like an empty id and skips.
        mAppId = adParam.get("adAppId");
        initOppoAd(context, mAppId);
        // Each later activity creation calls initOppoAd again; once sInit is true these calls
        // return at once, so the hook only matters until an init has succeeded.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onCreate(Activity activity) {
                initOppoAd(activity.getApplicationContext(), mAppId);
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing sInit makes every factory method return null and request a new init until the
        // SDK reports success again.
        MobAdManager.getInstance().exit(ZeusAds.getInstance().getContext());
        sInit = false;
    }

    @Override
    public boolean isSupport(AdType type) {
        // Eight formats, each matching a factory method below that can return an ad; any other
        // type is reported as unsupported.
        return type == AdType.SPLASH
                || type == AdType.BANNER
                || type == AdType.NATIVE_BANNER
                || type == AdType.INTERSTITIAL
                || type == AdType.NATIVE_INTERSTITIAL
                || type == AdType.NATIVE
                || type == AdType.VIDEO
                || type == AdType.FULLSCREEN_VIDEO;
    }

    @Override
    public ISplashAd getSplashAd(Activity activity, String splashPosId, String title, String desc, String scene) {
        ISplashAd splash = null;
        LogUtils.d(TAG, "[getSplashAd] activity=" + activity + ",posId=" + splashPosId + ",title=" + title + ",desc=" + desc + ",scene=" + scene);
        // Returns null both when the SDK is not ready (after starting init) and when the activity
        // or any of posId, title, desc or scene is missing; a splash needs all four strings, while
        // the other formats only need a position id.
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(splashPosId) && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(scene)) {
            // Orientation is read from the activity's current configuration at request time, so a
            // device held sideways gets OppoLandSplashAd and an upright one OppoSplashAd.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.d(TAG, "ORIENTATION_LANDSCAPE");
                splash = new OppoLandSplashAd(activity, splashPosId, title, desc, scene);
            } else {
                splash = new OppoSplashAd(activity, splashPosId, title, desc, scene);
            }
        }
        return splash;
    }

    @Override
    public IBannerAd getBannerAd(Activity activity, String bannerPosId) {
        OppoBannerAd banner = null;
        LogUtils.d(TAG, "[getBannerAd] activity=" + activity + ",posId=" + bannerPosId);
        // Even if the init started here succeeds synchronously, this call still returns null
        // because the branch was already chosen; the ad comes on a later request.
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(bannerPosId)) {
            banner = new OppoBannerAd(activity, bannerPosId);
        }
        return banner;
    }

    @Override
    public IBannerAd getNativeBannerAd(Activity activity, String bannerPosId) {
        OppoNativeBannerAd banner = null;
        LogUtils.d(TAG, "[getNativeBannerAd] activity=" + activity + ",posId=" + bannerPosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(bannerPosId)) {
            banner = new OppoNativeBannerAd(activity, bannerPosId);
        }
        return banner;
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String interstitialPosId) {
        OppoInterstitialAd inters = null;
        LogUtils.d(TAG, "[getInterstitialAd] activity=" + activity + ",posId=" + interstitialPosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(interstitialPosId)) {
            inters = new OppoInterstitialAd(activity, interstitialPosId);
        }
        return inters;
    }

    @Override
    public IInterstitialAd getNativeInterstitialAd(Activity activity, String interstitialPosId) {
        OppoNativeInterstitialAd inters = null;
        LogUtils.d(TAG, "[getNativeInterstitialAd] activity=" + activity + ",posId=" + interstitialPosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(interstitialPosId)) {
            inters = new OppoNativeInterstitialAd(activity, interstitialPosId);
        }
        return inters;
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String videoPosId) {
        OppoVideoAd video = null;
        LogUtils.d(TAG, "[getRewardVideoAd] activity=" + activity + ",posId=" + videoPosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(videoPosId)) {
            video = new OppoVideoAd(activity, videoPosId);
        }
        return video;
    }

    @Override
    public IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String videoPosId) {
        // The full-screen format is served by the interstitial-video wrapper.
        OppoInterstitialVideoAd video = null;
        LogUtils.d(TAG, "[IFullScreenVideoAd] activity=" + activity + ",posId=" + videoPosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(videoPosId)) {
            video = new OppoInterstitialVideoAd(activity, videoPosId);
        }
        return video;
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String nativePosId) {
        OppoNativeAd nativeAd = null;
        LogUtils.d(TAG, "[getNativeAd] activity=" + activity + ",posId=" + nativePosId);
        if (!sInit) {
            LogUtils.e(TAG, "[oppo ad is not init] ");
            initOppoAd(activity.getApplicationContext(), mAppId);
        } else if (activity != null && !TextUtils.isEmpty(nativePosId)) {
            nativeAd = new OppoNativeAd(activity, nativePosId);
        }
        return nativeAd;
    }
}
