/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.Creative;

/**
 * An ad that loads one creative from the inventory and shows it in a dialog with a close control.
 * A video ad plays for the creative's video length on the main looper. Every answer comes on the
 * main looper.
 */
abstract class DialogAd {
    private final Activity mActivity;
    private final String mPosId;
    private final boolean mVideo;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    Creative mCreative;
    private Dialog mDialog;
    private long mShownAt;

    DialogAd(Activity activity, String posId, boolean video) {
        mActivity = activity;
        mPosId = posId;
        mVideo = video;
    }

    /** Asks the inventory; answers onReady or onFailed(no fill). */
    void load() {
        mHandler.post(() -> {
            mCreative = Creative.find(mPosId);
            if (mCreative == null) {
                onFailed(Creative.CODE_NO_FILL, "no ad for pos id " + mPosId);
            } else {
                onReady();
            }
        });
    }

    /** Shows the loaded creative once; a second show needs a new load. */
    public void showAd() {
        final Creative creative = mCreative;
        mCreative = null;
        if (creative == null) {
            onFailed(Creative.CODE_NOT_LOADED, "no ad is loaded");
            return;
        }
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(creative.makeView(mActivity, v -> onClicked(played())));
        Button close = new Button(mActivity);
        close.setText("关闭");
        close.setOnClickListener(v -> close());
        content.addView(close);
        mDialog = new Dialog(mActivity);
        mDialog.setCancelable(false);
        mDialog.setContentView(content);
        mDialog.show();
        mShownAt = SystemClock.uptimeMillis();
        onShown();
        if (mVideo) {
            mHandler.postDelayed(this::onPlayComplete, creative.videoMs);
        }
    }

    private long played() {
        return SystemClock.uptimeMillis() - mShownAt;
    }

    private void close() {
        mHandler.removeCallbacksAndMessages(null);
        mDialog.dismiss();
        mDialog = null;
        onClosed(played());
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mCreative = null;
    }

    abstract void onReady();

    abstract void onFailed(int code, String msg);

    abstract void onShown();

    abstract void onClicked(long playedMs);

    abstract void onPlayComplete();

    abstract void onClosed(long playedMs);
}
