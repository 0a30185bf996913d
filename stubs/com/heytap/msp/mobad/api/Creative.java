/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One creative of the stand-in's inventory, given as system properties keyed by pos id:
 * mobad.<posId>.title, .desc, .img, .icon, .logo (addresses), .button (button text),
 * .creativeType, .rewardScene and .videoMs (video length in ms). A pos id with none of them set
 * is not in the inventory: its ads answer no fill.
 */
public final class Creative {
    /** The stand-in's own failure codes. */
    public static final int CODE_NO_FILL = 10001;
    public static final int CODE_NOT_LOADED = 10002;

    public final String posId;
    public final String title;
    public final String desc;
    public final String img;
    public final String icon;
    public final String logo;
    public final String button;
    public final int creativeType;
    public final int rewardScene;
    public final long videoMs;

    private Creative(String posId) {
        this.posId = posId;
        title = get(posId, "title");
        desc = get(posId, "desc");
        img = get(posId, "img");
        icon = get(posId, "icon");
        logo = get(posId, "logo");
        button = get(posId, "button");
        creativeType = Integer.parseInt(get(posId, "creativeType", "0"));
        rewardScene = Integer.parseInt(get(posId, "rewardScene", "0"));
        videoMs = Long.parseLong(get(posId, "videoMs", "0"));
    }

    /** The creative for this pos id, or null when the inventory has none. */
    public static Creative find(String posId) {
        String prefix = "mobad." + posId + ".";
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                return new Creative(posId);
            }
        }
        return null;
    }

    private static String get(String posId, String field) {
        return System.getProperty("mobad." + posId + "." + field);
    }

    private static String get(String posId, String field, String absent) {
        return System.getProperty("mobad." + posId + "." + field, absent);
    }

    /** A plain view of the creative's title and description; a click on it calls onClick. */
    public View makeView(Context context, View.OnClickListener onClick) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(255, 248, 225));
        view.setPadding(24, 24, 24, 24);
        view.addView(text(context, title, 20));
        view.addView(text(context, desc, 14));
        view.setOnClickListener(onClick);
        return view;
    }

    public static TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.rgb(33, 33, 33));
        return view;
    }
}
