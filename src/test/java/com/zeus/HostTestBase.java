package com.zeus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.game.sdk.GameCenterSDK;
import com.zeus.ads.oppo.OppoAd;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.oppo.OppoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the host for each test: fresh plug-in singletons, fresh settings, the host framework
 * started on the test's application, and one game activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected Activity activity;
    protected final Calls calls = new Calls();

    @Before
    public void startHost() throws Exception {
        clearSettings();
        setStatic(OppoSDK.class, "sInstance", null);
        setStatic(OppoAd.class, "sInit", false);
        setStatic(OppoAd.class, "sIniting", false);
        useGameCenter(newGameCenter());
        Field listeners = ActivityLifecycleManager.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ActivityLifecycleManager.getInstance())).clear();
        ZeusSDK.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearSettings() {
        for (String name : new ArrayList<>(System.getProperties().stringPropertyNames())) {
            if (name.startsWith("zeus.") || name.startsWith("gamecenter.") || name.startsWith("mobad.")) {
                System.clearProperty(name);
            }
        }
    }

    /** Puts a game-center SDK of the test's own in place of the stand-in's instance. */
    protected static void useGameCenter(GameCenterSDK sdk) throws Exception {
        setStatic(GameCenterSDK.class, "sInstance", sdk);
    }

    private static GameCenterSDK newGameCenter() throws Exception {
        Constructor<GameCenterSDK> constructor = GameCenterSDK.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Drops the answers that the ads SDK still owes the plug-in ad, as if its request went unanswered. */
    protected static void dropSdkAnswers(Object pluginAd, String sdkAdField) throws Exception {
        Field sdkAd = pluginAd.getClass().getDeclaredField(sdkAdField);
        sdkAd.setAccessible(true);
        Object sdk = sdkAd.get(pluginAd);
        Field handler = Class.forName("com.heytap.msp.mobad.api.ad.DialogAd").getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((android.os.Handler) handler.get(sdk)).removeCallbacksAndMessages(null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under a tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The names of the ad analytics events sent so far, in order. */
    protected static List<String> adEvents() {
        List<String> names = new ArrayList<>();
        for (String msg : logs("ZeusAdsAnalytics")) {
            names.add(msg.substring("eventName=".length(), msg.indexOf(',')));
        }
        return names;
    }

    /** Puts a creative in the ads SDK's inventory: inventory("p1", "title", "T", "desc", "D"). */
    protected static void inventory(String posId, String... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            System.setProperty("mobad." + posId + "." + fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
    }

    /** The ad plug-in as the host loads it, with its SDK init answered. */
    protected OppoAd initAds() {
        OppoAd ads = new OppoAd();
        ads.init(activity, Collections.singletonMap("adAppId", "app1"));
        idle();
        return ads;
    }

    /** The first view under root that shows this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the plug-in's own layouts, by its resource name. */
    protected static <T extends View> T view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }
}
