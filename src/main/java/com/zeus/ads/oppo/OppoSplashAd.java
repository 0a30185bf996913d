/*
 * Wraps the heytap mobad SDK splash ad behind the ISplashAd interface, where loading and display
 * happen in one step. The constructor only stores the position id, title, description and scene.
 * show records the scene and calls init, which creates the SDK SplashAd with mSplashAdListener and
 * so starts the request. That listener turns SDK callbacks into calls on the caller's listener and
 * into analytics events, with mLoadingAd keeping the request outcome event to one per request.
 * destroy releases the SDK ad and drops the caller's listener.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class OppoSplashAd implements ISplashAd {

    private static final String TAG = OppoSplashAd.class.getName();

    /**
     * Passed to SplashAdParams.Builder.setFetchTimeout as the fetch limit for each request built
     * in init.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private String mPosId;

    private SplashAd mSplashAd;

    private String mScene;

    private com.zeus.ads.api.splash.ISplashAdListener mListener;

    /**
     * True from the request in init until the SDK first reports a show or a coded failure; the
     * listener checks it so sdk_request_ad_success or sdk_request_ad_failed is logged once per
     * request and not on later callbacks.
     */
    private boolean mLoadingAd;

    private String mSplashAdTitle;

    private String mSplashAdDesc;

    /**
     * The activity is not used here, so no SDK work happens until show is called.
     */
    public OppoSplashAd(Activity activity, String posId, String splashAdTitle,
                        String splashAdDesc, String scene) {
        mPosId = posId;
        mSplashAdTitle = splashAdTitle;
        mSplashAdDesc = splashAdDesc;
        mScene = scene;
    }

    @Override
    public void setAdListener(com.zeus.ads.api.splash.ISplashAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer, int defaultResId, String scene) {
        // The scene given to show replaces the one from the constructor and is the one every later
        // event and listener call carries.
        mScene = scene;
        // Each show call starts a new SDK request through init, because this class has no separate
        // load step.
        init(activity, mPosId, mSplashAdTitle, mSplashAdDesc);
    }

    private void init(Activity activity, String posId, String splashAdTitle, String splashAdDesc) {
        try {
            // From Android P on, the window is set to draw into the short-edge display cutout
            // before the ad is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
            String title = splashAdTitle;
            // Titles longer than 8 characters keep only their first 8, so a 10-character title
            // keeps characters 0 to 7; a null title throws here and ends in the catch below.
            if (splashAdTitle.length() > 8) {
                title = splashAdTitle.substring(0, 8);
            }
            String desc = splashAdDesc;
            // Descriptions are cut the same way at 13 characters, so a 20-character description
            // keeps characters 0 to 12.
            if (splashAdDesc.length() > 13) {
                desc = splashAdDesc.substring(0, 13);
            }
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(title)
                    .setDesc(desc)
                    .build();
            LogUtils.d(TAG, "[oppo splash ad id] " + posId);
            // Set before the SDK ad is created so any callback for this request finds the request
            // still open.
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.SPLASH;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // Constructing SplashAd starts the request; from here the ad's lifecycle arrives only
            // through mSplashAdListener.
            mSplashAd = new SplashAd(activity, posId, mSplashAdListener, splashAdParams);
        } catch (Exception e) {
            // Any exception during setup, including from the SDK constructor, reaches the caller
            // as error code -1 with the exception's message.
            LogUtils.w(TAG, "", e);
            if (mListener != null) {
                mListener.onAdError(-1, e.getMessage());
            }
        }
    }

    private ISplashAdListener mSplashAdListener = new ISplashAdListener() {

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[oppo splash ad onAdShow] ");
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.SPLASH;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            // The SDK gives no separate loaded callback here, so the first show counts as the load
            // and onAdLoaded is sent just before onAdShow.
            mLoadingAd = false;
            if (mListener != null) {
                mListener.onAdLoaded();
                mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.SPLASH;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdFailed(String msg) {
            // This overload only logs; the caller learns of failures only through the overload
            // that carries a code.
            LogUtils.e(TAG, "[oppo splash ad onAdFailed] " + msg);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[oppo splash ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mListener != null) {
                mListener.onAdError(code, msg);
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.SPLASH;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[oppo splash ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.SPLASH;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdDismissed() {
            // Dismissal is reported to the caller as a close.
            LogUtils.d(TAG, "[oppo splash ad onAdDismissed] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
        }

        @Override
        public void onAdShow(String s) {
            // This overload only logs and changes no state.
            LogUtils.d(TAG, "[oppo splash ad onAdShow] string = " + s);
        }

    };

    @Override
    public void destroy() {
        // After this the listener is null, so later SDK callbacks reach no caller, though they
        // still send analytics events.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        mListener = null;
    }

}
