/*
 * Drives one host session end to end under Robolectric. System properties supply the channel
 * settings and one ad creative, and the host SDK is initialised on the test application. The user,
 * pay and ad plug-in entry classes are then created and initialised against a single activity.
 * Login, one payment and one rewarded video follow in that order, each reporting through a
 * listener that prints lines prefixed "[example]". The main looper is advanced by hand between
 * steps, because posted callbacks and the video's timers only run when the shadow looper is idled.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.oppo.OppoAd;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.oppo.OppoPayService;
import com.zeus.oppo.OppoUserService;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.PayParams;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * The example: plays the host framework for one short session of a game, under Robolectric, with
 * the stand-ins. It gives the host's settings, starts a game activity, loads the plug-in's three
 * entry classes as the host does, then logs in, pays for one item and shows one rewarded video.
 * Run it with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The same id keys the "mobad.<id>.*" properties that describe the creative and the
     * getRewardVideoAd request, so the two must stay equal.
     */
    private static final String VIDEO_POS_ID = "video-1";

    /**
     * The fixed prefix lets the session's own lines be picked out from Robolectric's log output.
     */
    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /**
     * Runs the main-looper tasks that fall due within the span and moves the virtual clock forward
     * by it; with 0 it runs only the tasks already due, such as those posted by init or load.
     */
    private static void runMainLooper(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playTheHost() {
        // All settings are placed before any init call, so anything that reads them during init
        // already sees them.
        System.setProperty("zeus.param.Oppo_AppID", "30001");
        System.setProperty("zeus.param.Oppo_AppSecret", "example-secret");
        System.setProperty("zeus.offlineGame", "true");
        // These four properties describe the single creative served for VIDEO_POS_ID: its title,
        // its description, its reward scene and a play length of 15000 ms.
        System.setProperty("mobad." + VIDEO_POS_ID + ".title", "Fresh Cola");
        System.setProperty("mobad." + VIDEO_POS_ID + ".desc", "Watch to the end for 50 gems");
        System.setProperty("mobad." + VIDEO_POS_ID + ".rewardScene", "1");
        System.setProperty("mobad." + VIDEO_POS_ID + ".videoMs", "15000");

        // The host framework starts on the application before any activity or plug-in object
        // exists.
        ZeusSDK.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so it can host the dialogs
        // the plug-ins open.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OppoUserService userService = new OppoUserService();
        OppoPayService payService = new OppoPayService();
        OppoAd ads = new OppoAd();
        userService.init(game);
        // The ads plug-in also takes its app id from the "adAppId" entry of the map.
        ads.init(game, Collections.singletonMap("adAppId", "ads-app-1"));
        // Delivers the answers that init posted, so the ads SDK counts as initialised before any
        // ad is requested.
        runMainLooper(0);

        // Login reports through this listener; a success carries the channel user id and its extra
        // info.
        userService.login(new OnChannelLoginListener() {
            @Override
            public void onLoginSuccess(ChannelUserInfo userInfo) {
                print("login success: user id " + userInfo.getChannelUserId() + ", extra " + userInfo.getChannelExtraInfo());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                print("login failed: " + code + " " + msg);
            }
        });

        PayParams params = new PayParams();
        params.setOrderId("order-1");
        params.setProductId("gems-60");
        params.setProductName("60 gems");
        params.setProductDesc("A pouch of 60 gems");
        params.setPrice(600);
        // PayInfo wraps the order details together with the host's own order id, which is kept
        // apart from the orderId in PayParams.
        PayInfo payInfo = new PayInfo();
        payInfo.setZeusOrderId("zeus-order-1");
        payInfo.setPayParams(params);
        // Exactly one of the three callbacks is expected: success, failure with a code, or cancel.
        payService.pay(payInfo, new OnChannelPayListener() {
            @Override
            public void onPaySuccess(ChannelPayResult result) {
                print("pay success: order " + result.getOrderId());
            }

            @Override
            public void onPayFailed(int code, String msg) {
                print("pay failed: " + code + " " + msg);
            }

            @Override
            public void onPayCancel() {
                print("pay cancelled");
            }
        });

        // The listener is attached before load so that load, show and reward events all reach it.
        final IRewardVideoAd video = ads.getRewardVideoAd(game, VIDEO_POS_ID);
        video.setAdListener(new IRewardVideoAdListener() {
            @Override
            public void onAdShow(AdPlatform platform, String scene) {
                print("video show, scene " + scene);
            }

            @Override
            public void onVideoPlayStart() {
                print("video play start");
            }

            @Override
            public void onVideoPlayFinish() {
                print("video play finish");
            }

            @Override
            public void onAdClick(AdPlatform platform, String scene) {
                print("video click");
            }

            @Override
            public void onAdClose(AdPlatform platform, String scene) {
                print("video close");
            }

            @Override
            public void onAdReward() {
                print("video reward: give the player 50 gems");
            }

            @Override
            public void onAdRewardFailed() {
                print("video reward failed");
            }

            @Override
            public void onAdError(int code, String msg) {
                print("video error: " + code + " " + msg);
            }
        });
        // No per-call load listener is passed here, so load results arrive only through the ad
        // listener set above.
        video.load(null);
        // Idling delivers the SDK's load answer, so isReady on the next line reflects the finished
        // load.
        runMainLooper(0);
        print("video ready: " + video.isReady());
        // "shop" is the scene that comes back in onAdShow.
        video.show(game, "shop");
        // Advances 15000 ms of virtual time, the videoMs set above, so the video plays to its end
        // before the player closes it.
        runMainLooper(15000);
        // The ad is shown in a dialog; its decor view is searched for its button, which is then
        // tapped.
        closeButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        // A further 500 ms lets work posted after the close run before the session ends.
        runMainLooper(500);
    }

    /** The dialog's close control, its one button: the player taps it when the video has played. */
    private static View closeButton(View view) {
        // Depth-first search that returns the first Button it meets; it returns null when the tree
        // has none, and the caller's performClick would then throw.
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = closeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
