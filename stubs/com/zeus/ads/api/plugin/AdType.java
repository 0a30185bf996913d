/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.ads.api.plugin;

public enum AdType {
    SPLASH, BANNER, NATIVE_BANNER, INTERSTITIAL, NATIVE_INTERSTITIAL, NATIVE, VIDEO, FULLSCREEN_VIDEO
}
