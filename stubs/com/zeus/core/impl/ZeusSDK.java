/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's core. Its settings are system properties, read at each call so that a test can
 * change them between cases: zeus.offlineGame, zeus.testEnv, zeus.debugMode,
 * zeus.landscapeGame (true or false) and zeus.notifyUrl.
 */
public class ZeusSDK {
    private static final ZeusSDK sInstance = new ZeusSDK();
    private Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mRealNameCertification;
    private int mPlayerAge;

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    /** What the host does at its start, before it loads the plug-in. */
    public void init(Application application) {
        mContext = application.getApplicationContext();
        mPermissions.clear();
        mRealNameCertification = false;
        mPlayerAge = 0;
        ActivityLifecycleManager.getInstance().register(application);
    }

    public Context getContext() {
        return mContext;
    }

    /** The permissions the host will ask for; the host fills it, a plug-in may drop some. */
    public List<String> getPermissions() {
        return mPermissions;
    }

    public void removePermission(String permission) {
        mPermissions.remove(permission);
    }

    public boolean isOfflineGame() {
        return Boolean.getBoolean("zeus.offlineGame");
    }

    public boolean isTestEnv() {
        return Boolean.getBoolean("zeus.testEnv");
    }

    public boolean isDebugMode() {
        return Boolean.getBoolean("zeus.debugMode");
    }

    public boolean isLandscapeGame() {
        return Boolean.getBoolean("zeus.landscapeGame");
    }

    public String getNotifyUrl() {
        return System.getProperty("zeus.notifyUrl");
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void setRealNameCertification(boolean certified) {
        mRealNameCertification = certified;
    }

    public boolean isRealNameCertification() {
        return mRealNameCertification;
    }

    public void setPlayerAge(int age) {
        mPlayerAge = age;
    }

    public int getPlayerAge() {
        return mPlayerAge;
    }
}
