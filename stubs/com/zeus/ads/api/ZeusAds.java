/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.ads.api;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

public class ZeusAds {
    private static final ZeusAds sInstance = new ZeusAds();

    public static ZeusAds getInstance() {
        return sInstance;
    }

    /** The application context. */
    public Context getContext() {
        return ZeusSDK.getInstance().getContext();
    }
}
