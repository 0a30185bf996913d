/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.utils;

import com.zeus.core.impl.ActivityLifecycleManager;

public class AppUtils {
    /** Ends the app by finishing every activity it has open (no System.exit). */
    public static void exitApp() {
        ActivityLifecycleManager.getInstance().finishAll();
    }
}
