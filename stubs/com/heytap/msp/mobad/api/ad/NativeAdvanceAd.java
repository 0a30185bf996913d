/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.Creative;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.Collections;

/** Loads one native creative and hands it over as data that the app draws itself. */
public class NativeAdvanceAd {
    private final String mPosId;
    private final INativeAdvanceLoadListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            Creative creative = Creative.find(mPosId);
            if (creative == null) {
                mListener.onAdFailed(Creative.CODE_NO_FILL, "no ad for pos id " + mPosId);
            } else {
                mListener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new NativeAdvanceData(creative)));
            }
        });
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
