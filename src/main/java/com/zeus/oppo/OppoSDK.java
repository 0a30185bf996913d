/*
 * Wraps the Oppo GameCenterSDK behind one lazily created singleton that the pay and user services
 * both forward to, so they share its init, login and payment state. initSDK must run first: it
 * reads the app ID, secret and offline flag from the framework parameters, then calls
 * GameCenterSDK.init and sets mInit. Login, pay, player-info reporting and exit all check mInit
 * before touching the SDK. Login chains doLogin into doGetTokenAndSsoid, hands the result to the
 * stored listener once, and uses mLogining so that overlapping calls share one attempt. Payments
 * choose single or online pay by the offline flag, and each payment's callback object takes the
 * pending listener from mOnPayListener when it is built.
 */
package com.zeus.oppo;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.OnGameRecommendCallback;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSDK {
    private static final String TAG = OppoSDK.class.getName();
    /**
     * Channel name returned by getPayPlatform, set as the channel name of login results and passed
     * to every pay analytics call.
     */
    private static final String PAY_PLATFORM = "oppo";
    /**
     * Cache key that is set to true once the user-source analytics event has been sent, so
     * oppoUserAnalytics keeps asking for user info only until one event goes out.
     */
    private static final String USER_CHANNEL = "oppo_user_channel";
    /**
     * Created on the first getInstance call; because both service classes go through it, they
     * share login, pay and init state.
     */
    private static OppoSDK sInstance = null;
    private static int MULTIPLE_RELEASE = 100; // 发布时乘数
    private static int MULTIPLE_TEST = 1; // 测试时乘数
    private boolean mIsOfflineGame = true; // 是否以单机方式支付默认true
    /**
     * Starts equal to MULTIPLE_RELEASE; initOppoSDK shows a test-payment warning toast whenever it
     * differs.
     */
    private int mMultiple = MULTIPLE_RELEASE;
    /**
     * Listener of the login in progress; every outcome calls it once and then clears it, so no
     * listener hears twice.
     */
    private OnChannelLoginListener mLoginListener;
    private GameRecommendCallback mGameRecommendCallback;
    /**
     * Holds the listener between pay() and the creation of that payment's callback object, which
     * takes it and sets this field back to null.
     */
    private OnChannelPayListener mOnPayListener;
    private String mAppID;
    private String mAppSecret;
    /**
     * True only after GameCenterSDK.init returned without throwing.
     */
    private boolean mInit = false;
    /**
     * Set while a login round trip is running and cleared by each success, failure and exception
     * path of it.
     */
    private boolean mLogining = false;

    public static OppoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new OppoSDK();
        }
        return sInstance;
    }

    public void initSDK(final Context context) {
        // oppo 当前是4.0.2版本
        LogUtils.i(TAG, "[oppo plugin init] v4.0.2");

        // 移除框架申请的权限
        ZeusSDK.getInstance().removePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZeusSDK.getInstance().removePermission(Manifest.permission.READ_PHONE_STATE);

        // Must come before initOppoSDK, which passes mAppSecret to GameCenterSDK.init.
        parseSDKParams();

        initOppoSDK(context);
    }

    private void parseSDKParams() {
        mAppID = ParamsUtils.getString("Oppo_AppID");
        mAppSecret = ParamsUtils.getString("Oppo_AppSecret");
        // Overwrites the field default of true, so that default only holds until initSDK runs.
        mIsOfflineGame = ZeusSDK.getInstance().isOfflineGame();
    }

    private void initOppoSDK(Context context) {
        try {
            DebugLogManager.log(LogType.PAY_PLAT, getPayPlatform() + "  init success");
            LogUtils.d(TAG, "[oppo sdk init] ");
            // mInit records the outcome: it becomes true only if this call returns, while any
            // exception is logged and leaves it false, which makes later login and pay calls fail
            // at once.
            GameCenterSDK.init(mAppSecret, context);
            mInit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            mInit = false;
        }

        // Shows the on-screen test-payment warning only when the multiplier is not the release
        // one.
        if (mMultiple != MULTIPLE_RELEASE) {
            Toast.makeText(context, "测试付费，请不要发布！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the channel extra info of a login result as a JSON object with keys token and ssoid;
     * a put error is only logged and whatever object was built is still returned as a string.
     */
    private String encodeLoginResult(String token, String ssoid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("ssoid", ssoid);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return jsonObject.toString();
    }

    /**
     * 玩家社区（论坛）功能
     */
    public void gameForum() {
        // Only logs the forum URL or the failure; nothing is returned to the caller and no init
        // check is made.
        GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(TAG, "[gameForum onSuccess] " + s);
            }

            @Override
            public void onFailure(String s, int i) {
                LogUtils.d(TAG, "[gameForum onFailure] " + s);
            }
        });
    }

    /**
     * 登录，成功后获取 token 和 ssoid
     */
    public void login(final OnChannelLoginListener listener) {
        // Without init the given listener fails at once with code 301 and is not stored.
        if (!mInit) {
            if (listener != null) {
                listener.onLoginFailed(301, "oppo sdk is not init.");
            }
            return;
        }
        // A null listener keeps any listener stored earlier, so the outcome still goes to that
        // one.
        if (listener != null) {
            mLoginListener = listener;
        }

        // While a login runs, a second call has only replaced the stored listener above and
        // returns here, so the running attempt reports to the newest listener and the earlier one
        // gets no callback.
        if (mLogining) {
            LogUtils.d(TAG, "[logining...] ");
            return;
        }
        mLogining = true;

        try {
            // Two steps: doLogin signs the player in, then doGetTokenAndSsoid fetches the
            // credentials that become the user info.
            GameCenterSDK.getInstance().doLogin(ZeusPlatform.getInstance().getActivity(), new ApiCallback() {

                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "[login success] " + s);
                    GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {

                        @Override
                        public void onSuccess(String s) {
                            String token = null;
                            String ssoid = null;
                            try {
                                LogUtils.d(TAG, "[get token success] " + s);
                                // Parse errors are only logged; token or ssoid then stays null,
                                // and the empty check below turns that into a login failure.
                                JSONObject jsonObject = new JSONObject(s);
                                token = jsonObject.getString("token");
                                ssoid = jsonObject.getString("ssoid");
                            } catch (Exception e) {
                                LogUtils.e(TAG, "Exception", e);
                            }
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(ssoid)) {
                                String result = encodeLoginResult(token, ssoid);
                                if (mLoginListener != null) {
                                    ChannelUserInfo userInfo = new ChannelUserInfo();
                                    userInfo.setChannelName(PAY_PLATFORM);
                                    // The ssoid serves as the channel user id, the user name is
                                    // empty and the JSON of both values is the extra info.
                                    userInfo.setChannelUserId(ssoid);
                                    userInfo.setChannelUserName("");
                                    userInfo.setChannelExtraInfo(result);
                                    mLoginListener.onLoginSuccess(userInfo);
                                    mLoginListener = null;
                                }
                                // Runs after every successful login even if no listener was
                                // waiting, but oppoUserAnalytics stops asking once the cache flag
                                // is set.
                                oppoUserAnalytics(token, ssoid);
                            } else {
                                if (mLoginListener != null) {
                                    mLoginListener.onLoginFailed(301, "token or ssoid is null");
                                    mLoginListener = null;
                                }
                            }
                            mLogining = false;
                        }

                        @Override
                        public void onFailure(String s, int i) {
                            if (mLoginListener != null) {
                                mLoginListener.onLoginFailed(301, "code=" + i + " ,msg=" + s);
                                mLoginListener = null;
                            }
                            mLogining = false;
                        }
                    });
                }

                @Override
                public void onFailure(String s, int i) {
                    if (mLoginListener != null) {
                        mLoginListener.onLoginFailed(301, "code=" + i + " ,msg=" + s);
                        mLoginListener = null;
                    }
                    mLogining = false;
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            if (mLoginListener != null) {
                mLoginListener.onLoginFailed(301, "login failed. exception:" + e.getMessage());
                mLoginListener = null;
            }
            mLogining = false;
        }
    }

    /**
     * Runs only while the USER_CHANNEL flag is unset: it reads channel and adId from the user
     * info, saves a user source when the channel is "3", and sends one custom event holding
     * whichever of the two are non-empty.
     */
    private void oppoUserAnalytics(String token, String ssoid) {
        if (!ZeusCache.getInstance().getBoolean(USER_CHANNEL)) {
            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "[get user info success] " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws when either key is absent, so a reply missing channel
                        // or adId sends no event and leaves the flag unset, letting a later login
                        // try again.
                        String channel = jsonObject.getString("channel");
                        String adId = jsonObject.getString("adId");
                        LogUtils.d(TAG, "[user source] " + channel);
                        LogUtils.d(TAG, "[user adId] " + adId);
                        if (!TextUtils.isEmpty(channel)) {
                            if ("3".equals(channel)) {
                                ZeusCache.getInstance().saveString("analytics_user_source", "2");
                            }
                        }
                        Map<String, String> eventValues = new HashMap<>();
                        if (!TextUtils.isEmpty(channel)) {
                            eventValues.put("oppo_channel", channel);
                        }
                        if (!TextUtils.isEmpty(adId)) {
                            eventValues.put("oppo_adId", adId);
                        }
                        // With both values empty nothing is sent and the flag stays unset.
                        if (eventValues.size() > 0) {
                            ZeusAnalytics.getInstance().customEventValue("Oppo_User_Analytics", eventValues, 1);
                            ZeusCache.getInstance().saveBoolean(USER_CHANNEL, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failure is ignored; the flag stays unset, so the next successful login asks
                // again.
                @Override
                public void onFailure(String s, int i) {

                }
            });
        }
    }

    /*
	 * 上报角色信息，角色等级必须为数字
	 */
    public void submitPlayerInfo(final ExtraPlayerInfo playerInfo) {
        if (playerInfo == null) {
            LogUtils.e(TAG, "[submitPlayerInfo] playerInfo is null.");
            return;
        }

        LogUtils.d(TAG, "[submitPlayerInfo] " + playerInfo);
        // Role id, server name, role name and level must all be non-empty; the server id is not
        // checked.
        if (TextUtils.isEmpty(playerInfo.getRoleId()) || TextUtils.isEmpty(playerInfo.getServerName())
                || TextUtils.isEmpty(playerInfo.getRoleName()) || TextUtils.isEmpty(playerInfo.getRoleLevel())) {
            LogUtils.e(TAG, "[Server ,role or level is null. It doesn't send] ");
            return;
        }
        // The level must be all digits, e.g. "12" passes while "-1" or "1.5" are rejected; a digit
        // string longer than an int can hold still makes parseInt below throw.
        if (!playerInfo.getRoleLevel().matches("[0-9]+")) {
            LogUtils.e(TAG, "[Role level only contain number of 0-9] ");
            return;
        }

        // Only types 2, 3 and 4 are reported; any other type passes the checks and is then dropped
        // without a log.
        if (playerInfo.getType() == 2
                || playerInfo.getType() == 3
                || playerInfo.getType() == 4) {
            Map<String, Integer> submitMap = null;
            Map<String, Integer> extraInfo = playerInfo.getExtraInfo();
            // The extra values are copied into a new map, and an absent or empty map is sent as
            // null.
            if (extraInfo != null && extraInfo.size() > 0) {
                submitMap = new HashMap<>();
                for (Map.Entry<String, Integer> m : extraInfo.entrySet()) {
                    submitMap.put(m.getKey(), m.getValue());
                }
            }
            ReportUserGameInfoParam param = new ReportUserGameInfoParam(playerInfo.getRoleId(), playerInfo.getRoleName(),
                    Integer.parseInt(playerInfo.getRoleLevel()), playerInfo.getServerId(), playerInfo.getServerName(),
                    "default", submitMap);
            // The parameter object is built before this check, so without init all validation runs
            // and then nothing is sent.
            if (mInit) {
                GameCenterSDK.getInstance().doReportUserGameInfoData(param, new ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.d(TAG, "[doReportUserGameInfoData onSuccess] " + s);
                    }

                    @Override
                    public void onFailure(String s, int i) {
                        LogUtils.d(TAG, "[doReportUserGameInfoData onFailure] code=" + i + ",msg=" + s);
                    }
                });
            }
        }
    }

    /**
     * 游戏退出界面
     */
    public void sdkExit() {
        // Without init nothing happens and the app stays open; with init the Oppo exit screen
        // decides, and only its exitGame callback ends the app, with exceptions from that logged
        // as warnings.
        if (mInit) {
            GameCenterSDK.getInstance().onExit(ZeusPlatform.getInstance().getActivity(), new GameExitCallback() {
                @Override
                public void exitGame() {
                    try {
                        AppUtils.exitApp();
                    } catch (Exception e) {
                        LogUtils.w(TAG, "Exception:" + e);
                    }
                }
            });
        }
    }

    /**
     * 支付
     */
    public void pay(PayInfo payInfo, OnChannelPayListener callback) {
        // Without init the callback fails at once with 12003 and no listener is stored.
        if (!mInit) {
            if (callback != null) {
                callback.onPayFailed(12003, "no init oppo sdk");
            }
            return;
        }

        // The framework's notify URL becomes the callback URL of the Oppo order.
        final String notifyUrl = ZeusSDK.getInstance().getNotifyUrl();
        LogUtils.d(TAG, "[The notifyUrl is] " + notifyUrl);

        String transcationId = payInfo.getZeusOrderId();
        // The framework order id becomes the Oppo transaction id; in the test environment the
        // price sent is 1, e.g. a configured 600 goes out as 1.
        int price = ZeusSDK.getInstance().isTestEnv() ? 1 : payInfo.getPayParams().getPrice();

        final com.nearme.game.sdk.common.model.biz.PayInfo info = new com.nearme.game.sdk.common.model.biz.PayInfo(transcationId,
                payInfo.getPayParams().getDeveloperPayload(), price);
        info.setProductName(payInfo.getPayParams().getProductName());
        info.setProductDesc(payInfo.getPayParams().getProductDesc());
        info.setCallbackUrl(notifyUrl);
        // Each payment's result handler takes the listener when the payment starts, so a later
        // payment cannot take this result, and a null callback leaves this payment with none.
        if (callback != null) {
            mOnPayListener = callback;
        }

        // The offline flag read in parseSDKParams picks doSinglePay with a SinglePayCallback or
        // doPay with an ApiCallback; both callback classes report results in the same way.
        if (mIsOfflineGame) {
            GameCenterSDK.getInstance().doSinglePay(ZeusPlatform.getInstance().getActivity(), info, new OppoSinglePayCallback(payInfo));
        } else {
            GameCenterSDK.getInstance().doPay(ZeusPlatform.getInstance().getActivity(), info, new OppoPayCallback(payInfo));
        }
    }

    /**
     * 游戏推荐入口
     */
    public void gameRecommend(OnGameRecommendCallback callback) {
        // One GameRecommendCallback is reused across calls and each call replaces its target, so a
        // reward arriving from an earlier jump goes to the newest callback.
        if (mGameRecommendCallback == null) {
            mGameRecommendCallback = new GameRecommendCallback();
        }
        mGameRecommendCallback.setGameRecommendCallback(callback);
        GameCenterSDK.getInstance().jumpGameRecommend(null, null, mGameRecommendCallback);
    }

    /**
     * 休闲游戏专区入口
     */
    public void leisureGameSubject() {
        // Opens the leisure area with no init check and no result callback.
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * 实名认证
     */
    public void realNameCertification(OnChannelRealNameCertificationListener listener) {
        // Delegates to doGetVerifiedInfo, which reports the outcome through the listener.
        doGetVerifiedInfo(listener);
    }

    /**
     * 获取玩家实名数据，成功时返回玩家年龄
     */
    private void doGetVerifiedInfo(final OnChannelRealNameCertificationListener listener) {
        // On success the player is marked certified before the message is parsed. If the message
        // is not an integer, the listener gets onCertificationFailed.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.d(TAG, "[doGetVerifiedInfo onSuccess] " + resultMsg);
                ZeusSDK.getInstance().setRealNameCertification(true);
                try {
                    // The message is read as the age, e.g. "18" stores age 18 and reports 18,
                    // while "0" or a negative number leaves the stored age unchanged but is still
                    // reported as a success.
                    int age = Integer.parseInt(resultMsg);
                    if (age > 0) {
                        ZeusSDK.getInstance().setPlayerAge(age);
                    }
                    if (listener != null) {
                        listener.onCertificationSuccess(age);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCertificationFailed();
                    }
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // A failure leaves the certification flag and the stored age untouched.
                LogUtils.d(TAG, "[doGetVerifiedInfo onFailure] resultMsg=" + resultMsg + ",resultCode=" + resultCode);
                if (listener != null) {
                    listener.onCertificationFailed();
                }
            }
        });
    }

    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    /**
     * Result handler of an online payment: it binds the PayInfo and the pending listener when
     * built, so the result can report the framework order and product fields after pay() has
     * returned, and the listener is called at most once.
     */
    private class OppoPayCallback implements ApiCallback {
        private PayInfo mPayInfo;
        private OnChannelPayListener mOnPayListener;

        OppoPayCallback(PayInfo payInfo) {
            mPayInfo = payInfo;
            mOnPayListener = OppoSDK.this.mOnPayListener;
            OppoSDK.this.mOnPayListener = null;
        }

        @Override
        public void onSuccess(String s) {
            LogUtils.d(TAG, "[pay success] " + s);
            if (mOnPayListener != null) {
                ChannelPayResult payResult = new ChannelPayResult();
                payResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                payResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                payResult.setProductId(mPayInfo.getPayParams().getProductId());
                payResult.setProductName(mPayInfo.getPayParams().getProductName());
                payResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(payResult);
                mOnPayListener = null;
            }
            // Analytics is sent whether or not a listener was attached.
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_success", mPayInfo, null);
        }

        @Override
        public void onFailure(String s, int i) {
            LogUtils.d(TAG, "[pay failed] code=" + i + ",msg=" + s);

            // The code and message are packed into one JSON string that both the listener and
            // analytics receive; if building it fails, null is passed.
            String resultJson = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", i);
                jsonObject.put("msg", s);
                resultJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only this code is a cancel; every other code reaches the listener as failure 12003
            // with the JSON payload.
            if (1004 == i) {  // 支付取消
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_cancel", mPayInfo, resultJson);
            } else {    // 支付失败
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFailed(12003, resultJson);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", mPayInfo, resultJson);
            }
        }
    }

    /**
     * Same result handling as OppoPayCallback, for single-player payments; the carrier-pay hook
     * below is empty, so that event produces no listener call and no analytics.
     */
    private class OppoSinglePayCallback implements SinglePayCallback {
        private PayInfo mPayInfo;
        private OnChannelPayListener mOnPayListener;

        OppoSinglePayCallback(PayInfo payInfo) {
            mPayInfo = payInfo;
            mOnPayListener = OppoSDK.this.mOnPayListener;
            OppoSDK.this.mOnPayListener = null;
        }

        @Override
        public void onCallCarrierPay(com.nearme.game.sdk.common.model.biz.PayInfo payInfo, boolean b) {

        }

        @Override
        public void onSuccess(String s) {
            LogUtils.d(TAG, "[pay success] " + s);
            if (mOnPayListener != null) {
                ChannelPayResult payResult = new ChannelPayResult();
                payResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                payResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                payResult.setProductId(mPayInfo.getPayParams().getProductId());
                payResult.setProductName(mPayInfo.getPayParams().getProductName());
                payResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(payResult);
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_success", mPayInfo, null);
        }

        @Override
        public void onFailure(String s, int i) {
            LogUtils.d(TAG, "[pay failed] code=" + i + ",msg=" + s);

            String resultJson = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", i);
                jsonObject.put("msg", s);
                resultJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (1004 == i) {  // 支付取消
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_cancel", mPayInfo, resultJson);
            } else {    // 支付失败
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFailed(12003, resultJson);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", mPayInfo, resultJson);
            }
        }
    }

    /**
     * Handles the result of a recommendation jump: only a JSON reply whose code is "1001" counts,
     * and it posts onRecommendReward to the main thread and uploads the award when an orderId is
     * present, ignoring the upload's outcome.
     */
    private class GameRecommendCallback implements ApiCallback {
        private OnGameRecommendCallback mCallback;

        public void setGameRecommendCallback(OnGameRecommendCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess(String s) {
            LogUtils.d(TAG, "[GameRecommendCallback onSuccess] " + s);
            // An empty reply, a reply without a code, or invalid JSON gives no reward; parse
            // exceptions are swallowed.
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("code");
                    if ("1001".equals(retCode)) { // 可以完成任务，有奖励
                        String orderId = jsonObject.optString("orderId");
                        // mCallback is read when the Runnable runs on the main thread, so the
                        // reward goes to whichever callback is set at that moment.
                        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallback != null) {
                                    mCallback.onRecommendReward();
                                }
                            }
                        });
                        // optString gives an empty string for a missing orderId, which skips the
                        // upload while the reward is still granted.
                        if (!TextUtils.isEmpty(orderId)) {
                            GameCenterSDK.getInstance().doUploadGameRecommendAward(orderId, new ApiCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    //上传游戏圈信息是否成功，无逻辑
                                }

                                @Override
                                public void onFailure(String s, int i) {
                                    //上传游戏圈信息是否失败，无逻辑
                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFailure(String s, int i) {
            // A failure is only logged; the game's callback is not told.
            LogUtils.e(TAG, "[GameRecommendCallback onFailure] code=" + i + ",msg=" + s);
        }
    }
}
