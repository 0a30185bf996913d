/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.api;

import android.app.Activity;

import com.zeus.core.impl.ActivityLifecycleManager;

public class ZeusPlatform {
    private static final ZeusPlatform sInstance = new ZeusPlatform();

    public static ZeusPlatform getInstance() {
        return sInstance;
    }

    /** The game's current activity. */
    public Activity getActivity() {
        return ActivityLifecycleManager.getInstance().getCurrentActivity();
    }
}
