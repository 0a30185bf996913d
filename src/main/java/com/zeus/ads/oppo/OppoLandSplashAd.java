package com.zeus.ads.oppo;

import android.app.Activity;

/**
 * Splash ad for landscape activities. OppoAd picks it when the activity is in landscape at
 * creation time; it runs the same load-and-show flow as OppoSplashAd.
 */
public class OppoLandSplashAd extends OppoSplashAd {

    public OppoLandSplashAd(Activity activity, String posId, String splashAdTitle,
                            String splashAdDesc, String scene) {
        super(activity, posId, splashAdTitle, splashAdDesc, scene);
    }
}
