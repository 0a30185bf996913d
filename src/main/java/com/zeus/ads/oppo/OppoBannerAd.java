/*
 * Wraps an OPPO SDK banner behind the framework's IBannerAd. show creates the SDK banner for a
 * container, attaches its view and requests an ad, and the SDK listener relays ready, show,
 * failure, click and close to the framework listener while reporting analytics events. The SDK
 * banner is built once and bound to the first container passed to show; later shows reuse it and
 * only reload. mShowing lets hide report a close once per impression, and mLoadingAd makes each
 * request report one success or failure event.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class OppoBannerAd implements IBannerAd {

    private static final String TAG = OppoBannerAd.class.getName();

    private BannerAd mBannerAd;

    private String mPosId;

    private ViewGroup mContainer;

    private boolean mShowing;

    private boolean mLoadingAd;

    private com.zeus.ads.api.banner.IBannerAdListener mListener;

    private String mScene;

    /**
     * The activity is not kept; the SDK banner is built in init from the activity passed to show.
     */
    public OppoBannerAd(Activity activity, String posId) {
        mPosId = posId;
    }

    @Override
    public void setAdListener(com.zeus.ads.api.banner.IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public void show(Activity activity, ViewGroup bannerContainer, String adScene) {
        // Reset before reloading, so a hide that comes before the new ad appears reports no
        // onAdClose.
        mScene = adScene;
        mShowing = false;
        init(activity, mPosId, bannerContainer);
        loadAd();
    }

    private void init(Activity activity, String posId, ViewGroup container) {
        // Runs only while no SDK banner exists, so the container of the first successful call
        // sticks and a different container on a later show is ignored. A null activity, an empty
        // posId or a null container leave mBannerAd null, and loadAd then reports error -1.
        if (mBannerAd == null && activity != null && !TextUtils.isEmpty(posId) && container != null) {
            mContainer = container;
            mBannerAd = new BannerAd(activity, posId);
            mBannerAd.setAdListener(mBannerAdListener);
            addContainerView();
        }
    }

    /**
     * Clears the container and re-adds the SDK view. It is called from init, loadAd and onAdShow,
     * so a container emptied by hide gets the banner back on the next load or impression.
     */
    private void addContainerView() {
        // 记得要判空
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
            View bannerView = mBannerAd.getAdView();
            if (bannerView != null) {
                mContainer.addView(bannerView);
            }
        }
    }

    public void loadAd() {
        if (mBannerAd != null) {
            LogUtils.d(TAG, "[oppo banner ad posId] " + mPosId);
            addContainerView();
            // Marks a request as outstanding; the ready and failure callbacks check and clear it,
            // so each request yields at most one success or failure analytics event.
            mLoadingAd = true;
            // sdk_request_ad
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.BANNER;
            eventInfo.adPlat = AdPlatform.OPPO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);

            // The request event is reported before this call, so it precedes any callback the SDK
            // fires from within loadAd.
            mBannerAd.loadAd();
        } else {
            LogUtils.e(TAG, "[oppo banner ad is null] ");
            if (mListener != null) {
                // -1 is this wrapper's own code for a missing SDK banner, apart from codes passed
                // through from the SDK.
                mListener.onAdError(-1, "oppo banner ad is null.");
            }
        }
    }

    @Override
    public void hide() {
        // Hiding empties and hides the container but keeps the SDK banner, so a later show can
        // reload into it.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // A close is reported only if an impression was reported since the last show; show
        // followed by hide before onAdShow gives no close.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
        }
    }

    @Override
    public void destroy() {
        // hide runs while mListener is still set, so a visible banner reports its close before the
        // listener is dropped.
        hide();
        if (mBannerAd != null) {
            View bannerView = mBannerAd.getAdView();
            if (bannerView != null && mContainer != null) {
                mContainer.removeView(bannerView);
            }
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        mListener = null;
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
    }

    private IBannerAdListener mBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[oppo banner ad onAdShow] ");
            // Set before the framework callback, so a hide called from inside onAdShow still
            // reports the close.
            mShowing = true;
            addContainerView();
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
            }
            // show_ad
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.BANNER;
            eventInfo.adPlat = AdPlatform.OPPO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdFailed(String msg) {
            // This single-string failure callback only logs; the listener error and the failure
            // event come from the two-argument variant.
            LogUtils.e(TAG, "[oppo banner ad onAdFailed] ");
        }

        @Override
        public void onAdFailed(int errorCode, String errorMessage) {
            LogUtils.e(TAG, "[oppo banner ad onAdFailed] code=" + errorCode + ",msg=" + errorMessage);
            if (mListener != null) {
                // The error reaches the listener even with no request outstanding; only the
                // analytics event is gated by mLoadingAd.
                mListener.onAdError(errorCode, errorMessage);
            }
            // sdk_request_ad_failed
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.BANNER;
                eventInfo.adPlat = AdPlatform.OPPO_AD;
                eventInfo.adPosId = mPosId;
                eventInfo.msg = "code=" + errorCode + ",msg=" + errorMessage;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[oppo banner ad onAdReady] ");
            if (mListener != null) {
                mListener.onAdLoaded();
            }
            // sdk_request_ad_success
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.BANNER;
                eventInfo.adPlat = AdPlatform.OPPO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[oppo banner ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
            }
            // click_ad
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.BANNER;
            eventInfo.adPlat = AdPlatform.OPPO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[oppo banner ad onAdClose] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
        }
    };
}
