/*
 * Wraps the heytap InterstitialVideoAd SDK object behind the IFullScreenVideoAd interface,
 * forwarding SDK callbacks to an app listener, a one-shot load listener and analytics events. The
 * public methods and the anonymous SDK listener share the flags mReady, mLoading and mLoadingAd
 * and the pending mOnAdLoadListener. load starts a request and posts an 8-second timeout that only
 * clears mLoading; onAdReady or onAdFailed(int, String) removes the timeout and answers the
 * pending listener. show needs mReady, onAdShow clears it, and onAdClose calls load(null) to fetch
 * the next video. There is no showing state and no reward handling.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class OppoInterstitialVideoAd implements IFullScreenVideoAd {

    private static final String TAG = OppoInterstitialVideoAd.class.getName();

    /**
     * Set by onAdReady and cleared by onAdShow and both onAdFailed overloads; show does not clear
     * it.
     */
    private boolean mReady;
    private InterstitialVideoAd mInterstitialVideoAd;
    private IFullScreenVideoAdListener mListener;

    private String mPosId;
    private boolean mLoading = false;
    private Handler mHandler;
    private static final int LOADING_TIMEOUT = 1;
    /**
     * Marks that the next SDK answer belongs to a request made by load, so the success or failure
     * analytics event is sent once per request.
     */
    private boolean mLoadingAd;
    private String mScene;
    private OnAdLoadListener mOnAdLoadListener;

    public OppoInterstitialVideoAd(Activity activity, String posId) {
        this.mPosId = posId;
        // mInterstitialVideoAdListener is a field initializer, and those run before the
        // constructor body, so it is already non-null here although it is declared further down.
        mInterstitialVideoAd = new InterstitialVideoAd(activity, posId, mInterstitialVideoAdListener);
        // On timeout only mLoading is cleared, so load can be retried; the pending load listener
        // is kept, and the next load answers it with an error.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // clears the loading flag when the SDK has not answered in time
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (mInterstitialVideoAd != null) {
            isReady = mReady;
            if (isReady) {
                LogUtils.d(TAG, "[oppo interstitial video ad is ready] " + isReady);
            }
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener onAdLoadListener) {
        if (mInterstitialVideoAd != null) {
            if (mReady) {
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded();
                }
                return;
            }
            if (mLoading) {
                LogUtils.w(TAG, "[oppo interstitial video ad is loading] " + mPosId);
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdError(-1, "oppo interstitial video ad is loading");
                }
                return;
            }
            // Only one load listener is held. It is answered once by onAdReady or onAdFailed and
            // then dropped. One that the timeout left waiting gets an error once this request is
            // under way.
            OnAdLoadListener unanswered = mOnAdLoadListener;
            mOnAdLoadListener = onAdLoadListener;
            LogUtils.d(TAG, "[oppo interstitial video ad posId] " + mPosId);
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            mInterstitialVideoAd.loadAd();
            if (mHandler != null) {
                // The timeout is 8000 ms; if it fires first, mLoading clears while mLoadingAd
                // stays set, so a late SDK answer still sends its analytics event.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }
            mLoading = true;
            // A listener left waiting by a timed-out request is answered here with a timeout
            // error, after the new request has started.
            if (unanswered != null) {
                unanswered.onAdError(-1, "oppo interstitial video ad load timeout");
            }
        } else {
            LogUtils.e(TAG, "[oppo interstitial video ad is destroy] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1, "oppo interstitial video ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene) {
        mScene = scene;
        if (mInterstitialVideoAd != null && mReady) {
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            mInterstitialVideoAd.showAd();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "oppo interstitial video ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
            mInterstitialVideoAd = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    private IInterstitialVideoAdListener mInterstitialVideoAdListener = new IInterstitialVideoAdListener() {

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[oppo interstitial video ad onAdShow] ");
            mReady = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdFailed(String error) {
            LogUtils.e(TAG, "[oppo interstitial video ad onAdFailed] " + error);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[oppo interstitial video ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(code, msg);
                mOnAdLoadListener = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(code, msg);
                }
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[oppo interstitial video ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onVideoPlayComplete() {
            LogUtils.d(TAG, "[oppo interstitial video ad onVideoPlayComplete] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish();
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "play_finish";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[oppo interstitial video ad onAdReady] ");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[oppo interstitial video ad onAdClose] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
            load(null);
        }

    };
}
