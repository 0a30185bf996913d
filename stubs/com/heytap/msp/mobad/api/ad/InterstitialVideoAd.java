/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** A full-screen video: an interstitial whose creative plays for its video length. */
public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener mVideoListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId, true);
        setAdListener(listener);
        mVideoListener = listener;
    }

    @Override
    void onPlayComplete() {
        mVideoListener.onVideoPlayComplete();
    }
}
