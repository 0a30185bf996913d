/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl;

import com.zeus.core.impl.base.LogType;
import com.zeus.log.api.LogUtils;

/** The host's debug log, written to android.util.Log under its own tag. */
public class DebugLogManager {
    public static void log(LogType type, String msg) {
        LogUtils.d("DebugLogManager", "[" + type + "] " + msg);
    }
}
