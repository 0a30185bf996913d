/*
 * Tests the OPPO user service: init and what it does to the host's permission list, login through
 * doLogin and doGetTokenAndSsoid, one-time user-source recording, validation of player reports,
 * exit, real-name age, forum, recommend rewards, the leisure game page and isSupportMethod.
 * useGameCenter swaps in a custom GameCenterSDK for the failure and held-login cases, while other
 * cases steer the default SDK with gamecenter.* system properties. Results are read from calls,
 * ZeusCache, ZeusSDK and the logs tagged GameCenterSDK, ZeusAnalytics and OppoSDK's class name.
 */
package com.zeus.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.zeus.Calls;
import com.zeus.HostTestBase;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.user.api.entity.ExtraPlayerInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class OppoUserServiceTest extends HostTestBase {
    /**
     * OppoSDK's class name, the log tag the forum answer is found under.
     */
    private static final String SDK_TAG = OppoSDK.class.getName();
    private final OppoUserService service = new OppoUserService();

    /**
     * App id and secret as zeus parameters, then init; login, player reports and exit need this
     * first.
     */
    private void init() {
        System.setProperty("zeus.param.Oppo_AppID", "30001");
        System.setProperty("zeus.param.Oppo_AppSecret", "secret");
        service.init(activity);
    }

    /**
     * Only the GameCenterSDK log lines of player reports, so that other SDK logs are not counted.
     */
    private static List<String> reports() {
        return logs("GameCenterSDK").stream().filter(m -> m.startsWith("player report")).collect(Collectors.toList());
    }

    /**
     * Login before init fails with 301. init removes WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE
     * from the list getPermissions returned, leaving INTERNET, so it must change that same list in
     * place.
     */
    @Test
    public void initDropsTwoPermissionsAndOpensLogin() {
        List<String> permissions = ZeusSDK.getInstance().getPermissions();
        permissions.addAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET));
        service.login(calls);
        assertEquals(Collections.singletonList("onLoginFailed:301"), calls.list);

        init();
        assertEquals(Collections.singletonList(Manifest.permission.INTERNET), permissions);
        service.login(calls);
        assertEquals("onLoginSuccess", calls.list.get(1));
    }

    /**
     * Channel 3 with ad id ad7 gives user oppo with an empty name and extra info whose ssoid
     * equals the user id, plus a non-empty token. It sets oppo_user_channel, saves user source 2
     * and sends one Oppo_User_Analytics event; a second login sends no more.
     */
    @Test
    public void loginGivesTheChannelUserAndRecordsTheUserSourceOnce() throws Exception {
        System.setProperty("gamecenter.channel", "3");
        System.setProperty("gamecenter.adId", "ad7");
        init();
        service.login(calls);

        assertEquals("oppo", calls.user.getChannelName());
        assertEquals("", calls.user.getChannelUserName());
        JSONObject extra = new JSONObject(calls.user.getChannelExtraInfo());
        assertEquals(calls.user.getChannelUserId(), extra.getString("ssoid"));
        assertFalse(extra.getString("token").isEmpty());
        assertTrue(ZeusCache.getInstance().getBoolean("oppo_user_channel"));
        assertEquals("2", ZeusCache.getInstance().getString("analytics_user_source"));

        service.login(new Calls());
        assertEquals(1, logs("ZeusAnalytics").size());
        assertTrue(logs("ZeusAnalytics").get(0).contains("Oppo_User_Analytics"));
    }

    /**
     * With no channel set, the flag stays false, so a later login tries again. Channel 1 then sets
     * the flag and sends the event, but only channel 3 saves a user source.
     */
    @Test
    public void userSourceIsOnlyWrittenForChannel3AndRetriedUntilSent() {
        init();
        service.login(calls);
        assertFalse(ZeusCache.getInstance().getBoolean("oppo_user_channel"));

        System.setProperty("gamecenter.channel", "1");
        System.setProperty("gamecenter.adId", "ad7");
        service.login(calls);
        assertTrue(ZeusCache.getInstance().getBoolean("oppo_user_channel"));
        assertNull(ZeusCache.getInstance().getString("analytics_user_source"));
        assertEquals(1, logs("ZeusAnalytics").size());
    }

    /** Holds the sign-in until the test lets it finish. */
    private static class HeldLogin extends GameCenterSDK {
        /**
         * Callback of the last doLogin, kept until finish.
         */
        ApiCallback held;
        Activity activity;
        /**
         * Times the service called doLogin.
         */
        int logins;

        @Override
        public void doLogin(Activity activity, ApiCallback callback) {
            this.activity = activity;
            held = callback;
            logins++;
        }

        /**
         * Runs the base SDK login with the held callback, so the answer only arrives now.
         */
        void finish() {
            super.doLogin(activity, held);
        }
    }

    /**
     * A second login while the first is held calls doLogin no further; when the held one finishes,
     * only the latest listener hears success and the first hears nothing.
     */
    @Test
    public void secondLoginWhileOneRunsReportsOnlyToTheLastListener() throws Exception {
        HeldLogin sdk = new HeldLogin();
        useGameCenter(sdk);
        init();
        Calls first = new Calls();
        service.login(first);
        service.login(calls);
        sdk.finish();

        assertEquals(1, sdk.logins);
        assertTrue(first.list.isEmpty());
        assertEquals(Collections.singletonList("onLoginSuccess"), calls.list);
    }

    /**
     * A doLogin failure and a token answer with no ssoid both end in onLoginFailed:301; the second
     * SDK is swapped in after init.
     */
    @Test
    public void loginFailsWith301OnAnSdkFailureOrAMissingSsoid() throws Exception {
        useGameCenter(new GameCenterSDK() {
            @Override
            public void doLogin(Activity activity, ApiCallback callback) {
                callback.onFailure("refused", 2);
            }
        });
        init();
        service.login(calls);

        useGameCenter(new GameCenterSDK() {
            @Override
            public void doGetTokenAndSsoid(ApiCallback callback) {
                callback.onSuccess("{\"token\":\"t1\"}");
            }
        });
        service.login(calls);
        assertEquals(Arrays.asList("onLoginFailed:301", "onLoginFailed:301"), calls.list);
    }

    /**
     * Player info of the given type and level with every other field set, and power 900 as extra
     * info.
     */
    private static ExtraPlayerInfo player(int type, String level) {
        ExtraPlayerInfo info = new ExtraPlayerInfo();
        info.setType(type);
        info.setRoleId("r1");
        info.setRoleName("hero");
        info.setRoleLevel(level);
        info.setServerId("s1");
        info.setServerName("north");
        info.setExtraInfo(Collections.singletonMap("power", 900));
        return info;
    }

    /**
     * Type 2 with the all-digit level 12 gives one report carrying the level and the extra-info
     * map.
     */
    @Test
    public void playerReportSendsTheRoleWithItsExtraInfo() {
        init();
        service.submitPlayerInfo(player(2, "12"));
        assertEquals(1, reports().size());
        assertTrue(reports().get(0).contains("roleLevel=12"));
        assertTrue(reports().get(0).contains("extraInfo={power=900}"));
    }

    /**
     * Each early call is dropped: before init, level 12a with a letter, types 1 and 5 outside 2 to
     * 4, and an empty role name. Types 3 and 4 with valid fields then give one report each.
     */
    @Test
    public void playerReportNeedsInitDigitsOnlyLevelTypes2To4AndItsFields() {
        service.submitPlayerInfo(player(3, "5"));
        init();
        service.submitPlayerInfo(player(2, "12a"));
        service.submitPlayerInfo(player(1, "5"));
        service.submitPlayerInfo(player(5, "5"));
        ExtraPlayerInfo noName = player(2, "5");
        noName.setRoleName("");
        service.submitPlayerInfo(noName);
        assertTrue(reports().isEmpty());

        service.submitPlayerInfo(player(3, "5"));
        service.submitPlayerInfo(player(4, "5"));
        assertEquals(2, reports().size());
    }

    /**
     * Before init exit shows no dialog; after it, the positive button of the confirm dialog
     * finishes the activity once the looper runs.
     */
    @Test
    public void exitConfirmedEndsTheApp() {
        service.exit();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        init();
        service.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Age 20 from the SDK gives onCertificationSuccess:20 and is stored in ZeusSDK along with the
     * certified flag.
     */
    @Test
    public void realNameCertificationGivesTheAgeAndStoresIt() {
        System.setProperty("gamecenter.age", "20");
        service.realNameCertification(calls);
        assertEquals(Collections.singletonList("onCertificationSuccess:20"), calls.list);
        assertTrue(ZeusSDK.getInstance().isRealNameCertification());
        assertEquals(20, ZeusSDK.getInstance().getPlayerAge());
    }

    /**
     * Age 0 still counts as certified and is stored as 0; with no age property set the
     * certification fails.
     */
    @Test
    public void realNameCertificationKeepsNoAgeOf0AndFailsWithoutAnAnswer() {
        System.setProperty("gamecenter.age", "0");
        service.realNameCertification(calls);
        assertEquals(0, ZeusSDK.getInstance().getPlayerAge());
        assertTrue(ZeusSDK.getInstance().isRealNameCertification());

        System.clearProperty("gamecenter.age");
        service.realNameCertification(calls);
        assertEquals(Arrays.asList("onCertificationSuccess:0", "onCertificationFailed"), calls.list);
    }

    /**
     * The forum address the SDK gives back is logged under OppoSDK's tag after the gameForum
     * onSuccess prefix.
     */
    @Test
    public void gameForumLogsTheForumAddress() {
        System.setProperty("gamecenter.forumUrl", "https://forum.test/game");
        service.gameForum();
        assertTrue(logs(SDK_TAG).contains("[gameForum onSuccess] https://forum.test/game"));
    }

    /**
     * Code 1001 rewards only after the looper runs, not during the call, and the award upload is
     * logged once.
     */
    @Test
    public void gameRecommendRewardsOnTheMainThreadAndUploadsTheAward() {
        System.setProperty("gamecenter.recommendCode", "1001");
        System.setProperty("gamecenter.recommendPkg", "com.other.game");
        service.gameRecommend(calls);
        assertTrue(calls.list.isEmpty());
        idle();
        assertEquals(Collections.singletonList("onRecommendReward"), calls.list);
        assertEquals(1, logs("GameCenterSDK").stream().filter(m -> m.startsWith("recommend award uploaded")).count());
    }

    /**
     * Code 1002 gives no reward; 1001 rewards even when no package name is set.
     */
    @Test
    public void gameRecommendRewardsOnlyCode1001WithOrWithoutAPackageName() {
        System.setProperty("gamecenter.recommendCode", "1002");
        System.setProperty("gamecenter.recommendPkg", "com.other.game");
        service.gameRecommend(calls);
        idle();
        assertTrue(calls.list.isEmpty());
        System.setProperty("gamecenter.recommendCode", "1001");
        System.clearProperty("gamecenter.recommendPkg");
        service.gameRecommend(calls);
        idle();
        assertEquals(Collections.singletonList("onRecommendReward"), calls.list);
    }

    @Test
    public void leisureGameSubjectOpensThePage() {
        service.leisureGameSubject();
        assertTrue(logs("GameCenterSDK").contains("leisure game page opened"));
    }

    /**
     * login and exit are supported and gameForum is not; with GameOrApp false, exit stops being
     * supported while realNameCertification stays. The pay service accepts an arbitrary method
     * name and reports platform oppo.
     */
    @Test
    public void supportedMethodsFollowTheListAndGameOrApp() {
        assertTrue(service.isSupportMethod("login"));
        assertTrue(service.isSupportMethod("exit"));
        assertFalse(service.isSupportMethod("gameForum"));
        System.setProperty("zeus.param.GameOrApp", "false");
        assertFalse(service.isSupportMethod("exit"));
        assertTrue(service.isSupportMethod("realNameCertification"));

        OppoPayService pay = new OppoPayService();
        assertTrue(pay.isSupportMethod("anything"));
        assertEquals("oppo", pay.getPayPlatform());
    }
}
