/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** An image interstitial: loadAd, then showAd opens it in a dialog. */
public class InterstitialAd extends DialogAd {
    private IInterstitialAdListener mListener;

    public InterstitialAd(Activity activity, String posId) {
        this(activity, posId, false);
    }

    InterstitialAd(Activity activity, String posId, boolean video) {
        super(activity, posId, video);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void onReady() {
        mListener.onAdReady();
    }

    @Override
    void onFailed(int code, String msg) {
        mListener.onAdFailed(code, msg);
    }

    @Override
    void onShown() {
        mListener.onAdShow();
    }

    @Override
    void onClicked(long playedMs) {
        mListener.onAdClick();
    }

    @Override
    void onPlayComplete() {
    }

    @Override
    void onClosed(long playedMs) {
        mListener.onAdClose();
    }
}
