/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.analytics.api;

import com.zeus.log.api.LogUtils;

import java.util.Map;

/** The host's analytics: each custom event is logged with its fields under the tag "ZeusAnalytics". */
public class ZeusAnalytics {
    private static final ZeusAnalytics sInstance = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return sInstance;
    }

    public void customEventValue(String eventName, Map<String, String> values, int count) {
        LogUtils.i("ZeusAnalytics", "customEventValue event=" + eventName + " values=" + values + " count=" + count);
    }
}
