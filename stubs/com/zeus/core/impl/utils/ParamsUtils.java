/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.utils;

/**
 * The host's channel params. The host's settings are given as system properties named
 * "zeus.param.<key>", for example -Dzeus.param.Oppo_AppID=123.
 */
public class ParamsUtils {
    public static String getString(String key) {
        return System.getProperty("zeus.param." + key);
    }
}
