/*
 * Wraps the heytap InterstitialAd SDK object behind the IInterstitialAd interface, turning SDK
 * callbacks into calls on an app listener, a one-shot load listener and analytics events. The
 * flags mReady, mLoading, mShowing, mLoadingAd and mOnReward are shared between the public methods
 * and the inner InterstitialAdListener that the SDK calls back. load starts an SDK request, sets
 * mLoading and posts an 8-second timeout message; onAdReady or onAdFailed(int, String) removes
 * that message and answers the pending load listener. show needs mReady; onAdShow marks the ad as
 * showing, and onAdClose reports the close, schedules a reward verdict 500 ms later for reward
 * shows, then calls load(null) to start the next request. After destroy, load answers with an
 * error and show reports not ready.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

public class OppoInterstitialAd implements IInterstitialAd {

    private static final String TAG = OppoInterstitialAd.class.getName();

    /**
     * Toast text shown in onAdShow, only for a reward show and only when the stored boolean
     * "adguide" is true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Set by onAdReady; cleared by show right after showAd and again by onAdShow. Both load and
     * show branch on it.
     */
    private boolean mReady = false;
    /**
     * True from onAdShow until onAdClose or destroy. While it is set, isReady reports false and
     * load refuses with an error.
     */
    private boolean mShowing = false;
    /**
     * Reset by show, set by a click during the show, and read 500 ms after close to choose
     * onAdReward or onAdRewardFailed.
     */
    private boolean mOnReward = false;
    private InterstitialAd mInterstitialAd;
    private IInterstitialAdListener mListener;

    private String mPosId;
    /**
     * True from a started request until the SDK answers or the timeout fires; while set, further
     * load calls are refused.
     */
    private boolean mLoading = false;
    private Handler mHandler;
    private static final int LOADING_TIMEOUT = 1;
    /**
     * Marks that the next SDK answer belongs to a request made by load, so the success or failure
     * analytics event is sent only once per request.
     */
    private boolean mLoadingAd;
    private String mScene;
    private OnAdLoadListener mOnAdLoadListener;
    /**
     * Taken from the last show call; decides the guide toast, the isReward analytics field and
     * whether a reward verdict follows the close.
     */
    private boolean mIsReward;

    /**
     * The SDK listener is registered once here, and the handler is bound to the main looper, so
     * the timeout callback always runs on the main thread.
     */
    public OppoInterstitialAd(Activity activity, String posId) {
        this.mPosId = posId;
        mInterstitialAd = new InterstitialAd(activity, posId);
        mInterstitialAd.setAdListener(new InterstitialAdListener());
        // On timeout only mLoading is cleared, so a new load can be started; mOnAdLoadListener is
        // kept, and the next load answers it with an error.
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
    public void setAdListener(IInterstitialAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (!mShowing && mInterstitialAd != null) {
            isReady = mReady;
            if (isReady) {
                LogUtils.d(TAG, "[oppo interstitial ad is ready] " + isReady);
            }
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener onAdLoadListener) {
        if (mInterstitialAd != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[oppo interstitial ad is showing] ");
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdError(-1, "oppo interstitial ad is showing");
                }
                return;
            }
            if (mReady) {
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded();
                }
                return;
            }
            if (mLoading) {
                LogUtils.w(TAG, "[oppo interstitial ad is loading] " + mPosId);
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdError(-1, "oppo interstitial ad is loading");
                }
                return;
            }
            // Only one load listener is held at a time. It is answered once by onAdReady or
            // onAdFailed and then dropped. One that the timeout left waiting gets an error once
            // this request is under way.
            OnAdLoadListener unanswered = mOnAdLoadListener;
            mOnAdLoadListener = onAdLoadListener;
            LogUtils.d(TAG, "[oppo interstitial ad posId] " + mPosId);
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            mInterstitialAd.loadAd();
            if (mHandler != null) {
                // The timeout is 8000 ms; if it fires first, mLoading clears but mLoadingAd stays
                // set, so a late SDK answer still sends its analytics event.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }
            mLoading = true;
            // A listener left over from a timed-out request is answered here, after the new
            // request has started, with a timeout error instead of the result of the new request.
            if (unanswered != null) {
                unanswered.onAdError(-1, "oppo interstitial ad load timeout");
            }
        } else {
            LogUtils.e(TAG, "[oppo interstitial ad is destroy] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1, "oppo interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene, boolean isReward) {
        mScene = scene;
        mIsReward = isReward;
        if (mInterstitialAd != null && mReady) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show oppo interstitial ad] ");
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // mReady is cleared right after showAd, so a second show before onAdShow reports an
            // error instead of calling showAd again.
            mInterstitialAd.showAd();
            mReady = false;
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "oppo interstitial ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
            mShowing = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    /**
     * Inner, non-static class, so each callback reads and writes the outer instance's flags
     * directly.
     */
    private class InterstitialAdListener implements com.heytap.msp.mobad.api.listener.IInterstitialAdListener {

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[oppo interstitial ad onAdShow] ");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
            }
            if (mIsReward) {
                if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
            }
            mShowing = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            adsEventInfo.isReward = mIsReward;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdFailed(String error) {
            LogUtils.e(TAG, "[oppo interstitial ad onAdFailed] " + error);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[oppo interstitial ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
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
                adsEventInfo.adType = AdType.INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[oppo interstitial ad onAdReady] ");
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
                adsEventInfo.adType = AdType.INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[oppo interstitial ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
            }
            mOnReward = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            adsEventInfo.isReward = mIsReward;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[oppo interstitial ad onAdClose] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
            mShowing = false;
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward) {
                        if (mOnReward) {
                            if (mListener != null) {
                                mListener.onAdReward();
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onAdRewardFailed();
                            }
                        }
                        mOnReward = false;
                    }
                }
            }, 500L);
            load(null);
        }

    }

}
