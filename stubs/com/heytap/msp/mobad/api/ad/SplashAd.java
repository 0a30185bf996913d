/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.Creative;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * A splash that, once made, fetches its creative and lays it full screen over the activity with
 * the app's title and description. It ends on its skip control or after SHOW_MS.
 */
public class SplashAd {
    static final long SHOW_MS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ISplashAdListener mListener;
    private LinearLayout mView;

    public SplashAd(final Activity activity, final String posId, ISplashAdListener listener, final SplashAdParams params) {
        mListener = listener;
        mHandler.post(() -> {
            Creative creative = Creative.find(posId);
            if (creative == null) {
                mListener.onAdFailed(Creative.CODE_NO_FILL, "no ad for pos id " + posId);
                return;
            }
            mView = new LinearLayout(activity);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setBackgroundColor(Color.WHITE);
            mView.addView(creative.makeView(activity, v -> mListener.onAdClick()));
            mView.addView(Creative.text(activity, params.title, 24));
            mView.addView(Creative.text(activity, params.desc, 16));
            Button skip = new Button(activity);
            skip.setText("跳过");
            skip.setOnClickListener(v -> dismiss());
            mView.addView(skip);
            activity.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mListener.onAdShow();
            mHandler.postDelayed(this::dismiss, SHOW_MS);
        });
    }

    private void dismiss() {
        destroyAd();
        mListener.onAdDismissed();
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
