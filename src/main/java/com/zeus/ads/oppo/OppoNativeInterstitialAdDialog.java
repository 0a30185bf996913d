/*
 * Dialog used for native interstitial ads. Every constructor chains to the four-argument one. The
 * theme defaults to the style found by name, and cancelable defaults to false. That constructor
 * makes the window background transparent, removes the title and, unless cancelable, blocks
 * back-press and outside-touch dismissal.
 */
package com.zeus.ads.oppo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class OppoNativeInterstitialAdDialog extends Dialog {

    public OppoNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public OppoNativeInterstitialAdDialog(Context context, boolean cancelable) {
        // The theme id is looked up by name. getIdentifier returns 0 if the style is missing.
        this(context, context.getResources().getIdentifier("zeus_ads_dialog_style", "style", context.getPackageName()),
                cancelable);
    }

    public OppoNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public OppoNativeInterstitialAdDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
