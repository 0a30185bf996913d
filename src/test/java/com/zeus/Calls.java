/*
 * Gathers in one object every ad, login, pay, certification and recommendation callback the
 * plug-in can make, so a test can hand it to any method that takes a listener. Each callback
 * appends one entry to list, and the test then compares the list against the exact sequence it
 * expects. The login and pay success callbacks also keep their argument for later checks.
 */
package com.zeus;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.OnGameRecommendCallback;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Records every call the plug-in makes on the host's listeners, as "name" or "name:detail". */
public class Calls implements ISplashAdListener, IBannerAdListener, IInterstitialAdListener,
        IFullScreenVideoAdListener, IRewardVideoAdListener, INativeAdListener, OnAdLoadListener,
        OnChannelLoginListener, OnChannelPayListener, OnChannelRealNameCertificationListener, OnGameRecommendCallback {
    /**
     * Entries are appended in call order and never removed, so tests assert on the whole list or
     * on its last entry. The detail after the colon is the scene for onAdShow, the message for
     * onAdError, the code for a login failure and both code and message for a pay failure.
     */
    public final List<String> list = new ArrayList<>();
    /**
     * The user from the latest onLoginSuccess; null until a login succeeds.
     */
    public ChannelUserInfo user;
    /**
     * The result from the latest onPaySuccess; null until a payment succeeds.
     */
    public ChannelPayResult payResult;

    @Override
    public void onAdLoaded() {
        list.add("onAdLoaded");
    }

    @Override
    public void onAdShow(AdPlatform platform, String scene) {
        // Only the scene is recorded, so a show in scene "home" becomes "onAdShow:home" on any
        // platform.
        list.add("onAdShow:" + scene);
    }

    @Override
    public void onAdClick(AdPlatform platform, String scene) {
        list.add("onAdClick");
    }

    @Override
    public void onAdClose(AdPlatform platform, String scene) {
        list.add("onAdClose");
    }

    @Override
    public void onAdError(int code, String msg) {
        // Only the message is kept, not the code, so expectations such as "onAdError:no ad for pos
        // id none" match on text alone.
        list.add("onAdError:" + msg);
    }

    @Override
    public void onAdReward() {
        list.add("onAdReward");
    }

    @Override
    public void onAdRewardFailed() {
        list.add("onAdRewardFailed");
    }

    @Override
    public void onVideoPlayStart() {
        list.add("onVideoPlayStart");
    }

    @Override
    public void onVideoPlayFinish() {
        list.add("onVideoPlayFinish");
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo userInfo) {
        user = userInfo;
        list.add("onLoginSuccess");
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // Only the code is kept here, unlike onAdError, which keeps only the message.
        list.add("onLoginFailed:" + code);
    }

    @Override
    public void onPaySuccess(ChannelPayResult result) {
        payResult = result;
        list.add("onPaySuccess");
    }

    @Override
    public void onPayFailed(int code, String msg) {
        list.add("onPayFailed:" + code + ":" + msg);
    }

    @Override
    public void onPayCancel() {
        list.add("onPayCancel");
    }

    @Override
    public void onCertificationSuccess(int age) {
        // The age is kept, so a certification of 18 records "onCertificationSuccess:18".
        list.add("onCertificationSuccess:" + age);
    }

    @Override
    public void onCertificationFailed() {
        list.add("onCertificationFailed");
    }

    @Override
    public void onRecommendReward() {
        list.add("onRecommendReward");
    }
}
