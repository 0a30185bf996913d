/*
 * Wraps the SDK's NativeAdvanceAd behind INativeAd. load() asks the SDK for an ad, and the inner
 * NativeAdListener keeps the first returned item as pending data. show() copies that item into a
 * fixed inflated layout and attaches it to the caller's ViewGroup. init hides the layout's four
 * alternative sub-layouts, and show() makes one of them visible, chosen from the creative type and
 * from which of image, icon, title and description exist. Closing through hide() or the close
 * button releases the shown ad and calls load(null), so another ad becomes pending; a main-looper
 * Handler clears a stalled request's loading flag after 8 seconds. Call load before show; after
 * destroy, mNativeAd is null, and load and show only report errors.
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
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeAd implements INativeAd {

    private static final String TAG = OppoNativeAd.class.getName();
    /**
     * Message code for the load timeout, not a duration; the 8000 ms delay is given where load
     * posts the message.
     */
    private static final int LOADING_TIMEOUT = 1;

    private Activity mActivity;
    private String mScene;
    private String mPosId;
    private NativeAdvanceAd mNativeAd;
    private INativeAdListener mListener;
    /**
     * The ad currently bound to the views; it is taken from mNativeAdDataTemp in show() and
     * released in hideNativeAd.
     */
    private INativeAdvanceData mNativeAdData;
    /**
     * The loaded ad not yet shown; show() moves it into mNativeAdData and then sets this to null,
     * so isReady turns false and load requests again.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * Blocks overlapping requests: set after loadAd and cleared by either SDK load callback or by
     * the timeout message.
     */
    private boolean mLoading = false;
    /**
     * True from showNativeAd until hideNativeAd; while set, isReady returns false and load answers
     * with an error.
     */
    private boolean mShowing;

    /**
     * The caller's ViewGroup from the last show call; it receives mNativeAdContainer and is
     * emptied on hide.
     */
    private ViewGroup mContainer;
    /**
     * Built in init as a NativeAdvanceContainer, which showNativeAd relies on when it casts for
     * bindToView; it is the single view moved into mContainer.
     */
    private ViewGroup mNativeAdContainer;

    /**
     * Root of the inflated layout, registered with the SDK as the only clickable view.
     */
    private ViewGroup mNativeAdView;
    /**
     * Media target bound by showNativeAd only when the creative type is 13.
     */
    private MediaView mNativeAdImg4;

    private OnAdLoadListener mOnAdLoadListener;
    /**
     * Set for each request load actually sends, so the next SDK load callback logs one success or
     * failure analytics event; both callbacks clear it.
     */
    private boolean mLoadingAd;


    /**
     * Type 1 is a bare image view; types 2 to 4 are groups with their own icon, title and
     * description views. init hides all four, and each layout branch of show() makes one of them
     * visible.
     */
    private ImageView mNativeAdType1;

    private View mNativeAdType2;
    private ImageView mNativeAdImg2;
    private ImageView mNativeAdIcon2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;

    private View mNativeAdType3;
    private ImageView mNativeAdIcon3;
    private TextView mNativeAdTitle3;
    private TextView mNativeAdDesc3;

    private View mNativeAdType4;
    private ImageView mNativeAdIcon4;
    private TextView mNativeAdTitle4;
    private TextView mNativeAdDesc4;

    private ImageView mNativeAdLogo;
    /**
     * Hidden at the start of each show, revealed 500 ms after showNativeAd, and clicking it runs
     * hideNativeAd.
     */
    private ImageView mNativeAdClose;

    private Handler mHandler;

    public OppoNativeAd(Activity activity, String posId) {
        init(activity, posId);
        // Bound to the main looper, so the timeout message is handled on the UI thread, whatever
        // thread called load.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // This only clears the loading flag so later load calls are accepted again.
                // mOnAdLoadListener stays set and gets any later SDK callback, until the next load
                // answers it with an error.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    /**
     * The layout and view ids are looked up by name in the host app's package, so those names must
     * exist there; otherwise findViewById gives null and the setVisibility calls here fail.
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        mNativeAd = new NativeAdvanceAd(activity, posId, new NativeAdListener());
        mNativeAdContainer = new NativeAdvanceContainer(activity);
        // Inflated without a parent and added with centred WRAP_CONTENT params; showNativeAd later
        // places the whole container MATCH_PARENT in mContainer.
        View container = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("zeus_ads_oppo_layout_native", "layout", activity.getPackageName())
                , null, false);
        mNativeAdContainer.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNativeAdView = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_view", "id", activity.getPackageName()));
        mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_img_1", "id", activity.getPackageName()));
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_type_2", "id", activity.getPackageName()));
        mNativeAdImg2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_img_2", "id", activity.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_icon_2", "id", activity.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_title_2", "id", activity.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_desc_2", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdType3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_type_3", "id", activity.getPackageName()));
        mNativeAdIcon3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_icon_3", "id", activity.getPackageName()));
        mNativeAdTitle3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_title_3", "id", activity.getPackageName()));
        mNativeAdDesc3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_desc_3", "id", activity.getPackageName()));
        mNativeAdType3.setVisibility(View.GONE);
        mNativeAdType4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_type_4", "id", activity.getPackageName()));
        mNativeAdImg4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_img_4", "id", activity.getPackageName()));
        mNativeAdIcon4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_icon_4", "id", activity.getPackageName()));
        mNativeAdTitle4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_title_4", "id", activity.getPackageName()));
        mNativeAdDesc4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_tv_native_ad_desc_4", "id", activity.getPackageName()));
        mNativeAdType4.setVisibility(View.GONE);
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdClose = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_iv_native_ad_close", "id", activity.getPackageName()));
        mNativeAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        mNativeAdClose.setVisibility(View.GONE);
        // The whole container stays hidden until showNativeAd.
        mNativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAdListener(INativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        this.mScene = scene;
    }

    @Override
    public boolean isReady() {
        if (mShowing) {
            return false;
        }
        // isAdValid is asked on every call, so a stored ad that the SDK now reports invalid counts
        // as not ready, and the next load requests a new one.
        if (mNativeAd != null && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            LogUtils.d(TAG, "[oppo native ad is ready] " + true);
            return true;
        }
        return false;
    }

    /**
     * Every call that is not turned away answers its listener exactly once: at once for showing,
     * destroyed, loading or already-loaded states, or later through NativeAdListener; a null
     * listener is allowed, as hideNativeAd uses.
     */
    @Override
    public void load(final OnAdLoadListener listener) {
        if (mNativeAd != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[oppo native ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "oppo native ad is showing");
                }
            } else if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                // Example: load at 0 s sends a request; load at 3 s gets "is loading"; if no
                // callback has come by 8 s, the timeout clears mLoading, and load at 9 s sends a
                // new request.
                if (mLoading) {
                    LogUtils.w(TAG, "[oppo native ad is loading] " + mPosId);
                    if (listener != null) {
                        listener.onAdError(-1, "oppo native ad is loading");
                    }
                } else {
                    // Only one load listener is held at a time. The SDK callback calls it once and
                    // then clears it. One that the timeout left waiting gets an error once this
                    // request is under way.
                    OnAdLoadListener unanswered = mOnAdLoadListener;
                    mOnAdLoadListener = listener;
                    LogUtils.d(TAG, "[oppo native ad posId] " + mPosId);
                    mLoadingAd = true;
                    final AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE;
                    adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                    // The timeout is posted after loadAd returns; both SDK load callbacks remove
                    // all handler messages, so a finished request leaves no timeout to fire later.
                    mNativeAd.loadAd();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                    }
                    mLoading = true;
                    if (unanswered != null) {
                        unanswered.onAdError(-1, "oppo native ad load timeout");
                    }
                }
            }
        } else {
            // Reached after destroy, since only destroy sets mNativeAd to null.
            LogUtils.e(TAG, "[oppo native ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "oppo native ad is destroy");
            }
        }
    }

    /**
     * Activity, container and scene are stored before the readiness check, so they are kept even
     * when the call fails; only a null pending ad is rejected here, and its validity is checked in
     * show().
     */
    @Override
    public void show(final Activity activity, ViewGroup nativeAdContainer, String scene) {
        mActivity = activity;
        this.mContainer = nativeAdContainer;
        this.mScene = scene;
        if (mNativeAd != null && mNativeAdDataTemp != null) {
            LogUtils.d(TAG, "[to show oppo native ad] ");
            show();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native ad is not ready,please load first.");
            }
        }
    }

    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                // The pending ad becomes the shown one here; mNativeAdDataTemp is cleared at the
                // end of this branch, whichever layout outcome follows.
                mNativeAdData = mNativeAdDataTemp;
                String adImgUrl = null;
                // Only the first image and the first icon are used; a missing or empty list leaves
                // the URL null, which counts as absent in the layout checks.
                if (mNativeAdData.getImgFiles() != null &&
                        mNativeAdData.getImgFiles().size() > 0) {
                    adImgUrl = mNativeAdData.getImgFiles().get(0).getUrl();
                }
                String adIconUrl = null;
                if (mNativeAdData.getIconFiles() != null &&
                        mNativeAdData.getIconFiles().size() > 0) {
                    adIconUrl = mNativeAdData.getIconFiles().get(0).getUrl();
                }
                String adTitle = mNativeAdData.getTitle();
                String adDesc = mNativeAdData.getDesc();
                String adLogoUrl = null;
                if (mNativeAdData.getLogoFile() != null) {
                    adLogoUrl = mNativeAdData.getLogoFile().getUrl();
                }
                // These callbacks read mScene when they fire, so the analytics carry the scene of
                // the latest show or setAdScene call.
                mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onShow() {
                        LogUtils.d(TAG, "[oppo native ad onShow] ");
                        if (mListener != null) {
                            mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
                        }
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "show_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }

                    @Override
                    public void onClick() {
                        LogUtils.d(TAG, "[oppo native ad onClick] ");
                        if (mListener != null) {
                            mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
                        }
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "click_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }

                    // SDK interaction errors are only forwarded; mShowing and the views stay as
                    // they are.
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(TAG, "[oppo native ad onError] code=" + code + ",msg=" + msg);
                        if (mListener != null) {
                            mListener.onAdError(code, msg);
                        }
                    }
                });
                // Without a caller container nothing is attached, yet mNativeAdDataTemp is still
                // cleared below.
                if (mContainer != null && mNativeAdContainer != null) {
                    // Also detaches a copy of mNativeAdContainer shown earlier in this same
                    // container, since addView needs it to have no parent.
                    mContainer.removeAllViews();
                    if (mNativeAdClose != null) {
                        mNativeAdClose.setVisibility(View.GONE);
                    }
                    // Checks run in order and the first match wins: creative type 13 uses type 4;
                    // then image, icon, title and description all present use type 2; then any
                    // image uses type 1; then icon, title and description use type 3; otherwise an
                    // error is reported.
                    if (mNativeAdData.getCreativeType() == 13) {
                        try {
                            // isDestroyed exists only from API 17, so older devices skip that
                            // check; any exception from image loading is caught, and the text and
                            // visibility steps after the try still run.
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                if (!TextUtils.isEmpty(adIconUrl)) {
                                    Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon4);
                                }
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                                } else {
                                    // Without a logo URL, the default logo drawable is looked up
                                    // by name in the app's package.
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
                    } else if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adIconUrl)
                            && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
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
                            mListener.onAdError(-1, "oppo native ad data is error.");
                        }
                    }
                }
                mNativeAdDataTemp = null;
            } else {
                LogUtils.e(TAG, "[oppo native ad data is error] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "oppo native ad data is error");
                }
            }
        } else {
            LogUtils.e(TAG, "[oppo native ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native ad is destroy");
            }
        }
    }

    /**
     * Called only from show() once a layout is chosen, so mContainer and mNativeAdData are set;
     * mNativeAdContainer must have no parent for addView to succeed.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);
        // Posted with a 500 ms delay through ZeusSDK, so the close button appears half a second
        // after the ad.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAdClose != null) {
                    mNativeAdClose.setVisibility(View.VISIBLE);
                }
            }
        }, 500L);
        // Set before binding, so isReady and load treat the slot as in use from here on.
        mShowing = true;
        List<View> clickViewList = new ArrayList<View>();
        clickViewList.add(mNativeAdView);
        // Binds the ad to the container, with mNativeAdView as the only clickable view.
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) mNativeAdContainer, clickViewList);
        // Only creative type 13 binds mNativeAdImg4 as a media view; the media listener methods do
        // nothing.
        if (mNativeAdData.getCreativeType() == 13) {
            mNativeAdData.bindMediaView(mActivity, mNativeAdImg4, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void hide() {
        hideNativeAd();
    }

    /**
     * Shared by hide(), the close button and destroy. The views are detached and the ad released
     * on every call, but onAdClose and the reload run only when an ad was showing, so a second
     * call sends no extra close event.
     */
    private void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdData != null) {
            mNativeAdData.release();
        }
        if (mNativeAdClose != null) {
            mNativeAdClose.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
            }
            // Starts loading the next ad at once, with no listener; the result waits in
            // mNativeAdDataTemp for isReady and show.
            load(null);
        }
    }

    /**
     * mNativeAd is destroyed and set to null first, so the load(null) inside hideNativeAd reaches
     * the destroyed branch, which only logs.
     */
    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        // Drops a pending timeout message, so the handler has nothing left to run for this
        // instance.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mShowing = false;
        mActivity = null;
        // Cleared only after hideNativeAd, so a showing ad's onAdClose still reaches the listener.
        mListener = null;
    }

    /**
     * Handles both outcomes of a request: stops the timeout, clears mLoading, answers and forgets
     * the waiting load listener, and logs analytics if load marked the request.
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {

        @Override
        public void onAdSuccess(List<INativeAdvanceData> nativeAdDataList) {
            LogUtils.d(TAG, "[oppo native ad onAdSuccess] " + nativeAdDataList);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                // Only the first ad in the list is kept; it replaces any pending one.
                mNativeAdDataTemp = nativeAdDataList.get(0);
                // A null first item falls through to the failure path below, as does a null or
                // empty list.
                if (mNativeAdDataTemp != null) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }
                    // mLoadingAd limits the success event to requests sent by load; it is cleared
                    // right after.
                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "sdk_request_ad_success";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    mLoadingAd = false;
                    return;
                }
            }
            // Reached for a null list, an empty list or a null first item; the waiting listener
            // gets an error, and mNativeAdDataTemp keeps whatever it held.
            LogUtils.e(TAG, "[load oppo native ad data is null] ");
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(-1, "load oppo native ad data is null");
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        /**
         * Same clean-up as a failed onAdSuccess, but the SDK's own code and message go to the
         * listener and into the analytics event.
         */
        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[oppo native ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(code, msg);
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    }

}
