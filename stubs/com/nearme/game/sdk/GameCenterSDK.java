/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Answers through the callbacks it is given, at once. Its settings are system properties:
 * gamecenter.channel and gamecenter.adId (the player's user info), gamecenter.age (the verified
 * age), gamecenter.forumUrl, gamecenter.recommendCode and gamecenter.recommendPkg (the answer of
 * a game recommendation). Billing always answers unpaid.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    /** The stand-in's own failure codes. */
    private static final int CODE_NO_BILLING = 1010;
    private static final int CODE_NOT_SIGNED_IN = 1011;
    private static final int CODE_NOT_SET = 1012;

    private static GameCenterSDK sInstance = new GameCenterSDK();
    private String mAppSecret;
    private Context mContext;
    private String mToken;
    private String mSsoid;

    protected GameCenterSDK() {
    }

    public static void init(String appSecret, Context context) {
        sInstance.mAppSecret = appSecret;
        sInstance.mContext = context.getApplicationContext();
        Log.i(TAG, "init with app secret " + appSecret);
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** Signs in this device's local player: its ssoid is made once and kept, its token is new at each sign-in. */
    public void doLogin(Activity activity, ApiCallback callback) {
        if (mContext == null) {
            callback.onFailure("game center is not initialised", CODE_NOT_SIGNED_IN);
            return;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("gamecenter_player", Context.MODE_PRIVATE);
        mSsoid = prefs.getString("ssoid", null);
        if (mSsoid == null) {
            mSsoid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("ssoid", mSsoid).apply();
        }
        mToken = UUID.randomUUID().toString();
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (mToken == null) {
            callback.onFailure("no player is signed in", CODE_NOT_SIGNED_IN);
            return;
        }
        callback.onSuccess(json("token", mToken, "ssoid", mSsoid));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        String channel = System.getProperty("gamecenter.channel");
        String adId = System.getProperty("gamecenter.adId");
        if (mToken == null || !param.matches(mToken, mSsoid)) {
            callback.onFailure("the token is not the signed-in player's", CODE_NOT_SIGNED_IN);
        } else if (channel == null && adId == null) {
            callback.onFailure("no user info is set", CODE_NOT_SET);
        } else {
            callback.onSuccess(json("channel", channel, "adId", adId));
        }
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        answerSetting("gamecenter.age", callback);
    }

    public void doGetForumUrl(ApiCallback callback) {
        answerSetting("gamecenter.forumUrl", callback);
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (param.isComplete()) {
            Log.i(TAG, "player report " + param);
            callback.onSuccess("report success");
        } else {
            callback.onFailure("the report lacks a field: " + param, CODE_NOT_SET);
        }
    }

    /** Asks the player whether to leave; the confirm button calls exitGame. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> callback.exitGame())
                .setNegativeButton("取消", null)
                .show();
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        refusePayment(payInfo, callback);
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        refusePayment(payInfo, callback);
    }

    /**
     * Every doPay and doSinglePay request is logged and then refused with CODE_NO_BILLING, so no
     * payment screen opens and nothing is charged, unlike the game-center SDK, whose billing takes
     * the player through payment.
     */
    private void refusePayment(PayInfo payInfo, ApiCallback callback) {
        Log.i(TAG, "pay request " + payInfo);
        callback.onFailure("billing is not available in this stand-in", CODE_NO_BILLING);
    }

    public void jumpGameRecommend(Context context, String data, ApiCallback callback) {
        String code = System.getProperty("gamecenter.recommendCode");
        if (code == null) {
            callback.onFailure("no recommendation is set", CODE_NOT_SET);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("downloadPkgName", System.getProperty("gamecenter.recommendPkg"));
            result.put("orderId", UUID.randomUUID().toString());
            callback.onSuccess(result.toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), CODE_NOT_SET);
        }
    }

    public void doUploadGameRecommendAward(String orderId, ApiCallback callback) {
        Log.i(TAG, "recommend award uploaded for order " + orderId);
        callback.onSuccess(orderId);
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "leisure game page opened");
    }

    private static void answerSetting(String key, ApiCallback callback) {
        String value = System.getProperty(key);
        if (value == null) {
            callback.onFailure(key + " is not set", CODE_NOT_SET);
        } else {
            callback.onSuccess(value);
        }
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
