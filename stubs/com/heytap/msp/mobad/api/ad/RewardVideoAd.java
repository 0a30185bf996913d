/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** A rewarded video: loadAd, then showAd plays it in a dialog; a full play earns the reward. */
public class RewardVideoAd extends DialogAd {
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(activity, posId, true);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        load();
    }

    /** The loaded creative's reward scene: 1 play to the end, 2 install, 3 install and open. */
    public int getRewardScene() {
        return mCreative == null ? 0 : mCreative.rewardScene;
    }

    @Override
    void onReady() {
        mListener.onAdSuccess();
    }

    @Override
    void onFailed(int code, String msg) {
        mListener.onAdFailed(code, msg);
    }

    @Override
    void onShown() {
        mListener.onVideoPlayStart();
    }

    @Override
    void onClicked(long playedMs) {
        mListener.onAdClick(playedMs);
    }

    @Override
    void onPlayComplete() {
        mListener.onVideoPlayComplete();
        mListener.onReward();
    }

    @Override
    void onClosed(long playedMs) {
        mListener.onVideoPlayClose(playedMs);
    }
}
