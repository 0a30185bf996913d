/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities through the Application's lifecycle callbacks and tells each
 * added ActivityLifecycleAdapter when an activity is created.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleManager sInstance = new ActivityLifecycleManager();
    private final List<ActivityLifecycleAdapter> mListeners = new ArrayList<>();
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurrent;

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    void register(Application application) {
        mActivities.clear();
        mCurrent = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        mListeners.add(listener);
    }

    /** The activity most recently created or resumed that is still open. */
    public Activity getCurrentActivity() {
        return mCurrent;
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        mCurrent = activity;
        for (ActivityLifecycleAdapter listener : new ArrayList<>(mListeners)) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mCurrent == activity) {
            mCurrent = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }
}
