/*
 * Shows a native interstitial from the OPPO ad SDK inside a dialog, picking one of four layouts
 * from what the loaded ad data contains. The load step requests a single ad, caches it in
 * mNativeAdDataTemp and answers the caller's OnAdLoadListener through NativeAdListener, with an
 * 8-second main-thread timeout that frees the loading flag. Showing moves that cached data to
 * mNativeAdData, fills the chosen views, opens the dialog and binds the SDK's click and impression
 * tracking. Closing dismisses the dialog, releases the data, reports close and, for reward shows,
 * reward or reward failure 800 ms later, then starts a new load with no listener. Fields are
 * shared across these callbacks without locking.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OPPO原生插屏广告实现类
 */
public class OppoNativeInterstitialAd implements IInterstitialAd {
    private static final String TAG = OppoNativeInterstitialAd.class.getName();
    /**
     * Shown as a toast when a show is a reward show and the stored "adguide" flag is true, since
     * the reward depends on a click (see onClick setting mOnReward).
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    /**
     * The only message code mHandler handles; load posts it with an 8000 ms delay, and any load
     * response removes it.
     */
    private static final int LOADING_TIMEOUT = 1;

    /**
     * The inner FrameLayout inside the dialog's content view; it holds mNativeAdContainer only
     * while an ad is showing and is emptied on show and on hide.
     */
    private ViewGroup mContainer;
    private String mPosId;
    private IInterstitialAdListener mListener;
    private OnAdLoadListener mOnAdLoadListener;
    private Activity mActivity;
    /**
     * Built once in the constructor and reused for every show; destroy dismisses it and sets it to
     * null, after which showNativeAd and hideNativeAd skip it.
     */
    private OppoNativeInterstitialAdDialog mAdDialog;
    private String mScene;
    /**
     * True from showNativeAd until hideNativeAd; while set, isReady is false and load answers with
     * an error, so a shown ad is never replaced.
     */
    private boolean mShowing;
    /**
     * Copied from each show call and read by the delayed runnable in hideNativeAd to decide
     * whether any reward callback is sent.
     */
    private boolean mIsReward;
    /**
     * Set by the SDK's click callback and reset at the start of each show; hideNativeAd reads it
     * 800 ms after close to choose onAdReward or onAdRewardFailed.
     */
    private boolean mOnReward = false;
    /**
     * Blocks a second request while one is in flight; cleared by the timeout message or by either
     * load callback, whichever comes first.
     */
    private boolean mLoading = false;
    /**
     * Unlike mLoading, the timeout does not clear this, so a response that arrives after the
     * timeout still logs the success or failed analytics event.
     */
    private boolean mLoadingAd;
    /**
     * Bound to the main looper, so the timeout message is handled on the UI thread whatever thread
     * load runs on.
     */
    private Handler mHandler;

    //OPPO原生广告相关
    private NativeAdvanceAd mNativeAd;
    /**
     * An SDK NativeAdvanceContainer held as a ViewGroup; showNativeAd casts it back when binding,
     * so it must stay that concrete type.
     */
    private ViewGroup mNativeAdContainer;
    /**
     * Loaded but not yet shown ad; load and isReady test it, and show clears it after use so each
     * loaded ad is shown at most once.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * The ad currently on screen; kept after the show so hideNativeAd can release it.
     */
    private INativeAdvanceData mNativeAdData;
    private ViewGroup mNativeAdView;
    /**
     * Registered with the SDK as a click view together with mNativeAdView; hidden whenever the
     * close buttons are hidden and shown again by showNativeAd.
     */
    private View mNativeAdBtnView;

    /**
     * Image-only layout, used when the ad has an image but lacks icon, title or description.
     */
    private ImageView mNativeAdType1;

    /**
     * Full layout with image, icon, title and description; all four must be non-empty for it to be
     * chosen.
     */
    private View mNativeAdType2;
    private ImageView mNativeAdImg2;
    private ImageView mNativeAdIcon2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;

    /**
     * Layout without a large image, used when the ad has icon, title and description but no image.
     */
    private View mNativeAdType3;
    private ImageView mNativeAdIcon3;
    private TextView mNativeAdTitle3;
    private TextView mNativeAdDesc3;

    /**
     * Layout for creative type 13, whose media is bound into the MediaView by the SDK rather than
     * loaded with Glide.
     */
    private View mNativeAdType4;
    private MediaView mNativeAdImg4;
    private ImageView mNativeAdIcon4;
    private TextView mNativeAdTitle4;
    private TextView mNativeAdDesc4;

    private ImageView mNativeAdLogo;

    /**
     * Four positioned close buttons; showCloseBtn makes at most one of them visible, and each one
     * closes the ad through hideNativeAd.
     */
    private ImageView mNativeAdClose0;
    private ImageView mNativeAdClose1;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdClose3;
    private ImageView mNativeAdCloseDefault;
    /**
     * Drawable ids found by name; getIdentifier returns 0 when a name is missing, and showCloseBtn
     * then leaves the button's layout image unchanged.
     */
    private int mSpecialCloseBtn;
    private int mNormalCloseBtn;

    /**
     * Builds the dialog first with an outer FrameLayout wrapping mContainer, then inflates the ad
     * views and creates the SDK ad; no request is made until load is called.
     */
    public OppoNativeInterstitialAd(Activity activity, String posId) {
        FrameLayout adView = new FrameLayout(activity);
        mContainer = new FrameLayout(activity);
        adView.addView(mContainer);
        initDialog(activity, adView);
        init(activity, posId);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only the loading flag is cleared on timeout. mOnAdLoadListener stays set, so a
                // late response still reports to it, until load starts another request and
                // answers it with an error.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    /**
     * Looks up every view by resource name at runtime via getIdentifier, so the layout must define
     * each listed id, and leaves all layout groups, close buttons and the whole container hidden
     * until a show.
     */
    private void init(Activity activity, final String posId) {
        mActivity = activity;
        mPosId = posId;

        // One NativeAdvanceAd per instance; every load reuses it, and NativeAdListener receives
        // each response.
        mNativeAd = new NativeAdvanceAd(activity, posId, new NativeAdListener());
        mNativeAdContainer = new NativeAdvanceContainer(activity);
        // Inflated with a null parent and then added to the SDK container centered with
        // wrap-content size, so the ad keeps its own size inside the full-screen dialog.
        View container = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("zeus_ads_oppo_layout_native_interstitial", "layout", activity.getPackageName()), null, false);
        mNativeAdContainer.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mNativeAdView = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_native_interstitial_ad_view", "id", activity.getPackageName()));
        mNativeAdBtnView = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_btn", "id", activity.getPackageName()));
        // The button starts hidden; showNativeAd makes it visible only once an ad is bound.
        mNativeAdBtnView.setVisibility(View.GONE);

        mNativeAdType1 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_img_1", "id", activity.getPackageName()));
        mNativeAdType1.setVisibility(View.GONE);

        mNativeAdType2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_native_interstitial_ad_type_2", "id", activity.getPackageName()));
        mNativeAdImg2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_img_2", "id", activity.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_icon_2", "id", activity.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_title_2", "id", activity.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_desc_2", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);

        mNativeAdType3 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_native_interstitial_ad_type_3", "id", activity.getPackageName()));
        mNativeAdIcon3 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_icon_3", "id", activity.getPackageName()));
        mNativeAdTitle3 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_title_3", "id", activity.getPackageName()));
        mNativeAdDesc3 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_desc_3", "id", activity.getPackageName()));
        mNativeAdType3.setVisibility(View.GONE);

        mNativeAdType4 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_native_interstitial_ad_type_4", "id", activity.getPackageName()));
        mNativeAdImg4 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_img_4", "id", activity.getPackageName()));
        mNativeAdIcon4 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_icon_4", "id", activity.getPackageName()));
        mNativeAdTitle4 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_title_4", "id", activity.getPackageName()));
        mNativeAdDesc4 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_interstitial_ad_desc_4", "id", activity.getPackageName()));
        mNativeAdType4.setVisibility(View.GONE);

        mNativeAdLogo = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_logo", "id", activity.getPackageName()));

        // Resolved once here; a value of 0 from either lookup disables the image swap for all
        // close buttons.
        mNormalCloseBtn = activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_close", "drawable", activity.getPackageName());
        mSpecialCloseBtn = activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_close_special", "drawable", activity.getPackageName());
        mNativeAdClose0 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_close_0", "id", activity.getPackageName()));
        // Each of the four positioned close buttons takes the same close path, so close handling
        // is identical whichever one is on screen.
        mNativeAdClose0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });

        mNativeAdClose1 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_close_1", "id", activity.getPackageName()));
        mNativeAdClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });

        mNativeAdClose2 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_close_2", "id", activity.getPackageName()));
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });

        mNativeAdClose3 = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_close_3", "id", activity.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });

        mNativeAdCloseDefault = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_interstitial_ad_close_default", "id", activity.getPackageName()));

        // Starts with no close button visible; showNativeAd reveals one 500 ms after an ad is
        // placed.
        hideCloseBtn();
        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Gives the dialog a full-size content view centered in it; with a null view no dialog is made
     * and later show and hide steps skip it.
     */
    private void initDialog(Activity activity, FrameLayout adView) {
        if (adView != null) {
            mAdDialog = new OppoNativeInterstitialAdDialog(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            mAdDialog.addContentView(adView, layoutParams);
        }
    }


    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }


    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }


    @Override
    public boolean isReady() {
        boolean isReady = false;
        // Ready means a cached ad the SDK still reports valid and nothing on screen; an expired
        // cached ad makes this false even though load would still start a new request.
        if (!mShowing && mNativeAd != null && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            LogUtils.d(TAG, "[oppo native interstitial ad is ready] " + true);
            isReady = true;
        }
        return isReady;
    }


    /**
     * Answers each call exactly once on every branch except the new-request branch, where the
     * listener is stored and answered later by NativeAdListener; a null listener is allowed and
     * just gets no callback.
     */
    @Override
    public void load(OnAdLoadListener listener) {
        if (mNativeAd != null) {
            // Checked first so that a load during a show never overwrites mNativeAdDataTemp while
            // the ad on screen is still in use.
            if (mShowing) {
                LogUtils.w(TAG, "[oppo native interstitial ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "oppo native interstitial ad is showing");
                }
            } else {
                // A valid cached ad is reported at once without a new request, so repeated load
                // calls before a show cost nothing.
                if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    // While a request is pending, a second caller is refused rather than queued;
                    // only the first caller's listener is held in mOnAdLoadListener.
                    if (mLoading) {
                        LogUtils.w(TAG, "[oppo native interstitial ad is loading] " + mPosId);
                        if (listener != null) {
                            listener.onAdError(-1, "oppo native interstitial ad is loading");
                        }
                    } else {
                        // A listener that the timeout left waiting gets an error once this
                        // request is under way.
                        OnAdLoadListener unanswered = mOnAdLoadListener;
                        mOnAdLoadListener = listener;
                        LogUtils.d(TAG, "[oppo native interstitial ad posId] " + mPosId);
                        //调用加载接口
                        mLoadingAd = true;
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "sdk_request_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);

                        // The timeout is posted after the request, and the loading flag is set
                        // after both; all of this runs on the caller's thread.
                        mNativeAd.loadAd();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
                        }
                        mLoading = true;
                        if (unanswered != null) {
                            unanswered.onAdError(-1, "oppo native interstitial ad load timeout");
                        }
                    }
                }
            }
        } else {
            // Reached after destroy has set mNativeAd to null, including the load(null) that
            // hideNativeAd makes during destroy.
            LogUtils.e(TAG, "[oppo native  interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "oppo native interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene, boolean isReward) {
        mActivity = activity;
        mScene = scene;
        mIsReward = isReward;

        // Only checks that cached data exists; the private show then checks validity and reports
        // an error if the ad has expired.
        if (mNativeAd != null && mNativeAdDataTemp != null) {
            // Cleared before the show so a click from an earlier show cannot grant this show's
            // reward.
            mOnReward = false;
            LogUtils.d(TAG, "[to show oppo native interstitial ad] ");
            show();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native interstitial ad is not ready,please load first.");
            }
        }
    }

    /**
     * Reads image, icon, title, description and logo from the cached ad, then picks a layout in
     * this order: creative type 13, full layout, image only, icon with text; if none fits, it
     * reports an error and nothing is shown.
     */
    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                // From here on mNativeAdData is the ad being shown, so the close and release paths
                // act on it and not on any newly loaded ad.
                mNativeAdData = mNativeAdDataTemp;
                String adImgUrl = null;
                // Only the first image and the first icon are used; an empty or null list leaves
                // the URL null, which later counts as missing.
                if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                    adImgUrl = mNativeAdData.getImgFiles().get(0).getUrl();
                }
                String adIconUrl = null;
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    adIconUrl = mNativeAdData.getIconFiles().get(0).getUrl();
                }
                String adTitle = mNativeAdData.getTitle();//广告标题
                String adDesc = mNativeAdData.getDesc();//广告描述
                String adLogoUrl = null;
                if (mNativeAdData.getLogoFile() != null) {
                    adLogoUrl = mNativeAdData.getLogoFile().getUrl();
                }

                // Set before binding so the SDK's show and click events for this ad reach the
                // listener and the analytics.
                mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onClick() {
                        LogUtils.d(TAG, "[oppo native interstitial ad onClick] ");
                        if (mListener != null) {
                            mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
                        }

                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "click_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);

                        // A single click is enough for the reward; it is read when the ad closes,
                        // not here.
                        mOnReward = true;
                    }

                    @Override
                    public void onShow() {
                        LogUtils.d(TAG, "[oppo native interstitial ad onShow] ");
                        if (mListener != null) {
                            mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
                        }

                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "show_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(TAG, "[oppo native interstitial ad onError] code=" + code + ",msg=" + msg);
                        if (mListener != null) {
                            mListener.onAdError(code, msg);
                        }
                    }
                });
                if (mContainer != null && mNativeAdContainer != null) {
                    mContainer.removeAllViews();
                    // Resets the close buttons and the click button from any earlier show before
                    // the new layout is filled.
                    hideCloseBtn();
                    // Type 13 is checked before the image tests, so it always gets the MediaView
                    // layout even when the ad also has an image.
                    if (mNativeAdData.getCreativeType() == 13) {//创意类型13
                        try {
                            // Activity.isDestroyed exists only from API 17, so older devices skip
                            // that check; the try block keeps a Glide failure from stopping the
                            // text and layout setup below.
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                if (!TextUtils.isEmpty(adIconUrl)) {
                                    Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon4);
                                }
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                                } else {
                                    // When the ad has no logo URL, a logo drawable bundled with
                                    // the app is shown instead, found by name.
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle4.setText(adTitle);
                        mNativeAdDesc4.setText(adDesc);

                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.VISIBLE);

                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adImgUrl).into(mNativeAdImg2);
                                Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon2);
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle2.setText(adTitle);
                        mNativeAdDesc2.setText(adDesc);

                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.VISIBLE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.GONE);

                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adImgUrl)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adImgUrl).into(mNativeAdType1);
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mNativeAdType1.setVisibility(View.VISIBLE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.GONE);

                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon3);
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle3.setText(adTitle);
                        mNativeAdDesc3.setText(adDesc);

                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.VISIBLE);
                        mNativeAdType4.setVisibility(View.GONE);

                        showNativeAd();
                    } else {
                        if (mListener != null) {
                            mListener.onAdError(-1, "oppo native interstitial ad data is error.");
                        }
                    }
                }

                // Cleared on every branch of a valid ad, including the data error branch, so
                // isReady then returns false and the next load starts a fresh request.
                mNativeAdDataTemp = null;
            } else {
                LogUtils.e(TAG, "[oppo native interstitial ad data is error] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "oppo native interstitial ad data is error");
                }
            }
        } else {
            LogUtils.e(TAG, "[oppo native interstitial ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native interstitial ad is destroy");
            }
        }
    }

    /**
     * Order matters: the container is placed and the dialog shown before bindToView, so the SDK
     * binds views that are already attached.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Added with match-parent size so the container fills mContainer, while the inflated
        // layout stays centered inside it.
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);

        // The dialog opens only if the activity is not finishing; otherwise the views are still
        // filled and bound, but nothing appears.
        if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
            mAdDialog.show();
        }

        if (mNativeAdBtnView != null) {
            mNativeAdBtnView.setVisibility(View.VISIBLE);
        }

        // The close button appears 500 ms after the ad; position 3 falls to the default branch of
        // showCloseBtn, so the fourth button shows with the normal image.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showCloseBtn(3, false, false);
            }
        }, 500L);

        // Set after the dialog is shown; from now on hideNativeAd will report a close, and load
        // and isReady refuse to replace the ad.
        mShowing = true;
        if (mIsReward && ZeusStorageManager.getInstance().getBoolean("adguide")) {
            ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
        }
        // Cleared again here so only clicks from this point count toward the reward checked at
        // close.
        mOnReward = false;

        // Both the ad body and the button are registered as click areas, so a tap on either
        // reaches onClick through the SDK.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mNativeAdView);
        clickViewList.add(mNativeAdBtnView);
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) mNativeAdContainer, clickViewList);

        // Only type 13 ads get their media bound into the MediaView; the media listener callbacks
        // are left empty.
        if (mNativeAdData.getCreativeType() == 13) {//创意类型13
            mNativeAdData.bindMediaView(mActivity, mNativeAdImg4, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(int errorCode, String msg) {

                }
            });
        }
    }

    /**
     * Uses isFinishing rather than isDestroyed, so it works on every API level the show path
     * allows.
     */
    private boolean activityIsAlive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /**
     * Safe to call more than once: the dialog, container and close button steps repeat harmlessly,
     * and the mShowing check makes the close and reward callbacks and the reload happen once per
     * show.
     */
    private void hideNativeAd() {
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        // Releases the ad data even when no show took place, such as a destroy before any show.
        if (mNativeAdData != null) {
            mNativeAdData.release();
        }

        hideCloseBtn();
        // Example: a close tap while showing sends onAdClose at once, the reward callback 800 ms
        // later, and a preload now; a second tap finds mShowing false and sends nothing more.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }

            // The reward decision waits 800 ms and reads mIsReward, mOnReward and mListener at
            // that moment; if destroy has cleared mListener by then, neither reward callback is
            // sent.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward) {
                        if (mOnReward) {
                            if (mListener != null) {
                                mListener.onAdReward();
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onAdRewardFailed();
                            }
                        }
                        mOnReward = false;
                    }
                }
            }, 800L);

            // Preloads the next ad with no listener; a later load with a listener during this
            // request gets the "is loading" error until it finishes.
            load(null);
        }
    }

    /**
     * Hides every close button and the click button; used at init, before each show and on close,
     * so no stale button stays visible between shows.
     */
    private void hideCloseBtn() {
        if (mNativeAdClose0 != null) {
            mNativeAdClose0.setVisibility(View.GONE);
        }
        if (mNativeAdClose1 != null) {
            mNativeAdClose1.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mNativeAdClose3 != null) {
            mNativeAdClose3.setVisibility(View.GONE);
        }
        if (mNativeAdCloseDefault != null) {
            mNativeAdCloseDefault.setVisibility(View.GONE);
        }
        if (mNativeAdBtnView != null) {
            mNativeAdBtnView.setVisibility(View.GONE);
        }
    }


    /**
     * With isCloseBtnClick true, only the default close button is shown; otherwise position 0, 1
     * or 2 shows that button and any other value shows the fourth, hiding the rest.
     */
    private void showCloseBtn(int position, boolean specialCloseBtn, boolean isCloseBtnClick) {
        if (isCloseBtnClick) {
            if (mNativeAdClose0 != null) {
                mNativeAdClose0.setVisibility(View.GONE);
            }
            if (mNativeAdClose1 != null) {
                mNativeAdClose1.setVisibility(View.GONE);
            }
            if (mNativeAdClose2 != null) {
                mNativeAdClose2.setVisibility(View.GONE);
            }
            if (mNativeAdClose3 != null) {
                mNativeAdClose3.setVisibility(View.GONE);
            }

            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.GONE);
            }

            switch (position) {
                case 0:
                    if (mNativeAdClose0 != null) {
                        // The image is swapped only when both drawable ids resolved, so a missing
                        // drawable keeps whatever image the layout defines.
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {//特殊关闭按钮
                                mNativeAdClose0.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose0.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose0.setVisibility(View.VISIBLE);
                    }

                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }

                    if (mNativeAdClose1 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {//特殊关闭按钮
                                mNativeAdClose1.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose1.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose1.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }

                    if (mNativeAdClose2 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {//特殊关闭按钮
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }

                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                // Handles position 3 and any value outside 0 to 2, such as -1 or 10, so some close
                // button always becomes visible on this branch.
                default:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }

                    if (mNativeAdClose3 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {//特殊关闭按钮
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Destroys the SDK ad first, so the load(null) inside hideNativeAd takes the destroyed branch
     * and makes no new request.
     */
    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }

        // Runs while mListener is still set, so an ad on screen still reports onAdClose to the
        // caller during destroy.
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }

        // After this, mAdDialog is null and any later show on this instance places views without
        // opening a dialog.
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }

        // Removes the pending load timeout so no message reaches the handler after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // mActivity and mListener are cleared last, after hideNativeAd has used them.
        mShowing = false;
        mActivity = null;
        mListener = null;
    }

    /**
     * Receives each response to mNativeAd.loadAd; both callbacks cancel the timeout, free the
     * loading flag, answer and clear the stored listener at most once, and log analytics only for
     * requests marked by mLoadingAd.
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {
        @Override
        public void onAdSuccess(List<INativeAdvanceData> list) {
            LogUtils.d(TAG, "[oppo native interstitial ad onAdSuccess] " + list);
            // Removes the pending timeout message so it cannot fire after this answer.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;

            // Only the first ad in the list is kept; a null or empty list, or a null first entry,
            // falls through to the error path below.
            if (list != null && list.size() > 0) {
                mNativeAdDataTemp = list.get(0);
                if (mNativeAdDataTemp != null) {
                    // The stored listener is cleared after being answered, so a later response
                    // cannot call it again.
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }

                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "sdk_request_ad_success";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    // Reset on the success path before returning, so the failure code below never
                    // runs for the same response.
                    mLoadingAd = false;
                    return;
                }
            }

            // An empty result is reported to the caller as an error with code -1, and logged to
            // analytics as a failed request.
            LogUtils.e(TAG, "[load oppo native interstitial ad data is null] ");
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(-1, "load oppo native interstitial ad data is null");
                mOnAdLoadListener = null;
            }

            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            mLoadingAd = false;
        }

        @Override
        public void onAdFailed(int code, String err) {
            LogUtils.e(TAG, "[oppo native interstitial ad onAdFailed] code=" + code + ",msg=" + err);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;

            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(code, err);
                mOnAdLoadListener = null;
            }

            // The event message joins code and text, for example code 1 and text "x" give
            // "code=1,msg=x".
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + err;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            mLoadingAd = false;
        }
    }
}
