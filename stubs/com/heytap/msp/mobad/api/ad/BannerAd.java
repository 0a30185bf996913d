/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.Creative;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** A banner whose view shows the loaded creative; loadAd answers onAdReady then onAdShow. */
public class BannerAd {
    private final String mPosId;
    private final FrameLayout mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mPosId = posId;
        mView = new FrameLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public FrameLayout getAdView() {
        return mView;
    }

    public void loadAd() {
        mHandler.post(() -> {
            Creative creative = Creative.find(mPosId);
            if (creative == null) {
                mListener.onAdFailed(Creative.CODE_NO_FILL, "no ad for pos id " + mPosId);
                return;
            }
            mView.removeAllViews();
            mView.addView(creative.makeView(mView.getContext(), v -> mListener.onAdClick()));
            mListener.onAdReady();
            mListener.onAdShow();
        });
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        mView.removeAllViews();
    }
}
