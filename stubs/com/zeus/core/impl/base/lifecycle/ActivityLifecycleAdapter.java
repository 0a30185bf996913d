/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.base.lifecycle;

import android.app.Activity;

/** A listener for the host's activity lifecycle; override the steps you need. */
public abstract class ActivityLifecycleAdapter {
    public void onCreate(Activity activity) {
    }
}
