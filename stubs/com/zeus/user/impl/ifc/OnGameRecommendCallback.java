/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.user.impl.ifc;

public interface OnGameRecommendCallback {
    void onRecommendReward();
}
