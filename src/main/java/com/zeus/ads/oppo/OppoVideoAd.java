/*
 * Wraps the heytap mobad SDK rewarded video ad behind IRewardVideoAd, with load and show as
 * separate steps. load starts an SDK request and blocks overlapping requests with mLoading, which
 * a main-thread Handler clears after 8000 ms if the SDK gives no answer. The SDK listener sets
 * mReady and answers the stored OnAdLoadListener. show needs mReady, picks a reward tip from the
 * SDK's reward scene and plays the ad. Playback callbacks track mShowing and mOnReward; closing
 * reports the reward result after 500 ms and starts a fresh load after 1000 ms.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

public class OppoVideoAd implements IRewardVideoAd {
    private static final String TAG = OppoVideoAd.class.getName();

    /**
     * This is a Message what code, not a duration; the delay is given where the message is sent.
     */
    private static final int LOADING_TIMEOUT = 1;

    private String mPosId;

    /**
     * Set by onAdSuccess and cleared by either failure callback or by playback start, so each
     * loaded ad is shown at most once.
     */
    private boolean mReady;

    private RewardVideoAd mRewardVideoAd;

    private com.zeus.ads.api.reward.IRewardVideoAdListener mListener;

    /**
     * Set by onReward or onVideoPlayComplete, then read and reset by the delayed task in closeAd;
     * show also resets it before playing.
     */
    private boolean mOnReward = false;

    /**
     * True only from onVideoPlayStart until the first closeAd, so closing both the video and the
     * landing page yields a single close and reward report.
     */
    private boolean mShowing;

    /**
     * Guards load against overlapping requests; unlike mLoadingAd, it is also cleared by the
     * timeout message.
     */
    private boolean mLoading = false;

    /**
     * Keeps sdk_request_ad_success or sdk_request_ad_failed to one event per request.
     */
    private boolean mLoadingAd;

    private Handler mHandler;

    /**
     * Caller of the request in progress; each SDK outcome answers it once and clears it.
     */
    private OnAdLoadListener mOnAdLoadListener;

    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "成功安装应用才能获得奖励哦！";

    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "成功安装应用后，点击打开安装的应用才能获得奖励哦！";

    /**
     * Toast text for the current play, chosen in show.
     */
    private String mRewardTips;

    private String mScene;

    public OppoVideoAd(Activity activity, String posId) {
        mPosId = posId;
        // The SDK ad object is created once and reused by every load and show until destroy.
        mRewardVideoAd = new RewardVideoAd(activity, posId, mRewardVideoAdListener);
        // The handler acts only on LOADING_TIMEOUT and only clears mLoading, so another load can
        // start; it does not answer mOnAdLoadListener.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(com.zeus.ads.api.reward.IRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        if (mRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "[oppo video ad is ready] " + true);
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener onAdLoadListener) {
        if (mRewardVideoAd != null) {
            // An already loaded ad answers at once without a new request.
            if (mReady) {
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded();
                }
            } else if (mLoading) {
                LogUtils.w(TAG, "[oppo video ad is loading] " + mPosId);
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdError(-1, "oppo video ad is loading");
                }
            } else {
                // This replaces any earlier pending listener, which gets an error once this request
                // is under way. It is called once and then dropped.
                OnAdLoadListener unanswered = mOnAdLoadListener;
                mOnAdLoadListener = onAdLoadListener;
                LogUtils.d(TAG, "[oppo video ad posId] " + mPosId);
                mLoadingAd = true;
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
                // The SDK fetch limit of 5000 is set per request, apart from the local 8000 ms
                // guard below.
                RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                        .setFetchTimeout(5000L)
                        .build();
                mRewardVideoAd.loadAd(rewardVideoAdParams);
                if (mHandler != null) {
                    // If no SDK outcome cancels it, this message clears mLoading after 8000 ms.
                    mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT,8000);
                }
                mLoading = true;
                if (unanswered != null) {
                    unanswered.onAdError(-1, "oppo video ad load timeout");
                }
            }
        } else {
            // Reached only after destroy has cleared mRewardVideoAd.
            LogUtils.e(TAG, "[oppo video ad is destroy] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1, "oppo video ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene) {
        mScene = scene;
        if (mRewardVideoAd != null && mReady) {
            // Reward scenes 1, 2 and 3 each pick a tip; any other value leaves the tip chosen by
            // an earlier show.
            int rewardScene = mRewardVideoAd.getRewardScene();
            switch (rewardScene) {
                case 1:
                    mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                    break;
                case 2:
                    mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                    break;
                case 3:
                    mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                    break;
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // Both flags are reset before playing, so reward state from an earlier play cannot
            // carry over; mShowing turns true only at onVideoPlayStart.
            mOnReward = false;
            mShowing = false;
            mRewardVideoAd.showAd();
        } else {
            // With no loaded ad, the error goes to the ad listener, since show has no load
            // listener.
            if (mListener != null) {
                mListener.onAdError(-1, "oppo video ad is not ready,please load first.");
            }
        }
    }

    private IRewardVideoAdListener mRewardVideoAdListener = new IRewardVideoAdListener() {

        @Override
        public void onAdSuccess() {
            LogUtils.d(TAG, "[oppo video ad onAdSuccess] ");
            if (mHandler != null) {
                // Removes the pending LOADING_TIMEOUT message so it cannot clear mLoading after a
                // later load starts.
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
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdFailed(String msg) {
            LogUtils.e(TAG, "[oppo video ad onAdFailed] " + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[oppo video ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(code, msg);
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick(long l) {
            LogUtils.d(TAG, "[oppo video ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onReward(Object... objects) {
            LogUtils.d(TAG, "[oppo video ad onReward] ");
            // A reward is granted here or on full playback, whichever comes first.
            mOnReward = true;
        }

        @Override
        public void onVideoPlayStart() {
            LogUtils.d(TAG, "[oppo video ad onVideoPlayStart] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
                mListener.onVideoPlayStart();
            }
            mShowing = true;
            // The ad is used up once playback starts, so isReady turns false until the next load
            // succeeds.
            mReady = false;
            // The tip toast shows only when the stored boolean "adguide" is true.
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(mRewardTips);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onVideoPlayComplete() {
            LogUtils.d(TAG, "[oppo video ad onVideoPlayComplete] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish();
            }
            // Completing the video counts as earning the reward even without onReward.
            mOnReward = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "play_finish";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onVideoPlayError(String msg) {
            // A playback error only logs; the close callbacks still decide the reward result.
            LogUtils.e(TAG, "[oppo video ad onVideoPlayError] " + msg);
        }

        @Override
        public void onVideoPlayClose(long l) {
            LogUtils.d(TAG, "[oppo video ad onVideoPlayClose] ");
            closeAd();
        }

        @Override
        public void onLandingPageOpen() {
            LogUtils.d(TAG, "[oppo video ad onLandingPageOpen] ");
        }

        @Override
        public void onLandingPageClose() {
            LogUtils.d(TAG, "[oppo video ad onLandingPageClose] ");
            closeAd();
        }

        private void closeAd() {
            // Both onVideoPlayClose and onLandingPageClose call this, and the mShowing check lets
            // only the first report.
            if (mShowing) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
                }
                // The reward result is sent 500 ms after onAdClose on the main thread, so the
                // caller sees the close first.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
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
                }, 500);
                // A reload starts 1000 ms after closing with no load listener; its result shows
                // only through isReady.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void destroy() {
        // After this, load reports the destroyed error and show reports not ready; a reload still
        // queued from closeAd takes load's destroyed branch and only logs.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
            mRewardVideoAd = null;
        }
        if (mHandler != null) {
            // Drops a pending LOADING_TIMEOUT message.
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

}
