/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.utils;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(ZeusSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
