/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

public interface IBannerAd {
    void setAdListener(IBannerAdListener listener);

    void setAdScene(String scene);

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    void destroy();
}
