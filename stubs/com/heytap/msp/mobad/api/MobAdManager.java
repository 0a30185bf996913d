/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager sInstance = new MobAdManager();

    public static MobAdManager getInstance() {
        return sInstance;
    }

    public String getSdkVerName() {
        return "stand-in-1.0";
    }

    /** Answers on the main looper: onSuccess for an app id, onFailed for an empty one. */
    public void init(Context context, final String appId, InitParams params, final IInitListener listener) {
        Log.i("MobAdManager", "init appId=" + appId + ",debug=" + params.debug);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed("app id is empty");
            } else {
                listener.onSuccess();
            }
        });
    }

    public void exit(Context context) {
        Log.i("MobAdManager", "exit");
    }
}
