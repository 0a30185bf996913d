/*
 * Shows a native banner from the heytap mobad SDK inside a host ViewGroup and reloads it on a
 * timer. The public show() saves the activity, container and scene and calls loadAd(), which asks
 * NativeAdvanceAd for an ad. The ad arrives through NativeAdListener.onAdSuccess, which stores the
 * first item in mNativeAdDataTemp and calls the private show(). That method picks a layout, fills
 * the views, attaches the wrapper to the container and binds the data. The bound item's onShow
 * schedules another loadAd 30 seconds later through mHandler, so the cycle repeats until
 * hideNativeAd or destroy clears the handler's messages.
 */
package com.zeus.ads.oppo;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeBannerAd implements IBannerAd {

    private static final String TAG = OppoNativeBannerAd.class.getName();

    /**
     * Handler message code that triggers a reload. It is posted only from the bound ad's onShow
     * callback.
     */
    private static final int WHAT_REFRESH_BANNER = 1;
    private String mPosId;
    private Activity mActivity;
    private ViewGroup mContainer;
    private ViewGroup mNativeAdContainer;
    private NativeAdvanceAd mNativeAd;
    private IBannerAdListener mListener;
    private ImageView mNativeAdType1;
    private View mNativeAdType2;
    private ImageView mNativeAdIcon;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;
    /**
     * Holds the item just delivered by onAdSuccess until the private show() either takes it or
     * rejects it.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * The item currently bound to the views. It is released when the next item replaces it and
     * again in hideNativeAd.
     */
    private INativeAdvanceData mNativeAdData;
    private ImageView mNativeAdLogo;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdClose3;
    private ImageView mNativeAdCloseDefault;
    /**
     * True only between loadAd() and the first load callback, so request-outcome analytics are
     * sent just for loads that loadAd started.
     */
    private boolean mLoadingAd;
    private String mScene;
    /**
     * Set in showNativeAd and cleared in hideNativeAd, so onAdClose fires at most once for each
     * displayed banner.
     */
    private boolean mShowing;
    /**
     * Drawable ids are looked up by name, and getIdentifier returns 0 when no resource has that
     * name. showCloseBtn checks for that 0 before swapping images.
     */
    private int mNormalLeftCloseBtn;
    private int mNormalRightCloseBtn;
    private int mSpecialCloseBtn;
    /**
     * Tied to the main looper, so a refresh posted from any thread runs loadAd on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_BANNER) {
                loadAd();
            }
        }
    };

    public OppoNativeBannerAd(Activity activity, String posId) {
        init(activity, posId);
    }

    /**
     * Builds the SDK loader and the whole view tree once. Later loads only refill these views, so
     * the views never need inflating again.
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        mNativeAd = new NativeAdvanceAd(activity, posId, new NativeAdListener());
        // Must stay a NativeAdvanceContainer, because showNativeAd casts it to that type for
        // bindToView.
        mNativeAdContainer = new NativeAdvanceContainer(activity);
        View container =
                LayoutInflater.
                        from(activity).
                        inflate(activity.getResources().getIdentifier("zeus_ads_oppo_layout_native_banner", "layout", activity.getPackageName()), null, false);
        // The inflated layout is centered inside the SDK wrapper. Its real width is set later,
        // when the wrapper is added to the host container.
        mNativeAdContainer.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_img", "id", activity.getPackageName()));
        // Both layouts start hidden. The private show() makes exactly one of them visible once ad
        // data says which one applies.
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_type_2", "id", activity.getPackageName()));
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_icon", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_btn", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_logo", "id", activity.getPackageName()));
        mNormalLeftCloseBtn = activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_close_left", "drawable", activity.getPackageName());
        mNormalRightCloseBtn = activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_close_right", "drawable", activity.getPackageName());
        mSpecialCloseBtn = activity.getResources().getIdentifier("zeus_ads_oppo_native_ad_close_special", "drawable", activity.getPackageName());
        mNativeAdClose2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_close_2", "id", activity.getPackageName()));
        // Both side close buttons end the banner through hideNativeAd(true), which fires onAdClose
        // and stops the refresh timer.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd(true);
            }
        });
        mNativeAdClose3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_close_3", "id", activity.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd(true);
            }
        });
        mNativeAdCloseDefault = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_oppo_native_banner_ad_close_default", "id", activity.getPackageName()));
        // The close buttons and the whole wrapper start hidden. They appear only after
        // showNativeAd runs.
        hideCloseBtn();
        mNativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAdListener(final IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, String scene) {
        mActivity = activity;
        mContainer = container;
        mScene = scene;
        // Nothing is shown here directly. The banner appears later, if onAdSuccess delivers valid
        // data, and each call starts a fresh load.
        loadAd();
    }

    /**
     * Called by the public show() and by the refresh handler. After destroy() has cleared
     * mNativeAd, it reports error -1 instead of loading.
     */
    private void loadAd() {
        if (mNativeAd != null) {
            LogUtils.d(TAG, "[oppo native banner ad posId] " + mPosId);
            // Set before the request so the load callbacks know this load should produce success
            // or failure analytics.
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE_BANNER;
            adsEventInfo.adPlat = AdPlatform.OPPO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            mNativeAd.loadAd();
        } else {
            LogUtils.e(TAG, "[oppo native banner ad is null] ");
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native banner ad is null.");
            }
        }
    }

    /**
     * Precondition: onAdSuccess has just filled mNativeAdDataTemp. Rejected data returns early and
     * leaves the current banner untouched.
     */
    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp == null || !mNativeAdDataTemp.isAdValid()) {
                LogUtils.e(TAG, "[oppo native banner ad data is error] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "oppo native banner ad data is error");
                }
                return;
            }
            // The item shown before a refresh is released before the new one takes its place.
            if (mNativeAdData != null) {
                mNativeAdData.release();
            }
            mNativeAdData = mNativeAdDataTemp;
            // If there is no host container, the new item still becomes mNativeAdData but nothing
            // is drawn.
            if (mContainer != null && mNativeAdContainer != null) {
                // Clears the host, removing the wrapper added by the previous showNativeAd before
                // it is added again.
                mContainer.removeAllViews();
                hideCloseBtn();
                String adImgUrl = null;
                // Only the first image and the first icon are used. Both URLs stay null when their
                // list is null or empty.
                if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                    adImgUrl = mNativeAdData.getImgFiles().get(0).getUrl();
                }
                String adIconUrl = null;
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    adIconUrl = mNativeAdData.getIconFiles().get(0).getUrl();
                }
                String adTitle = mNativeAdData.getTitle();
                String adDesc = mNativeAdData.getDesc();
                // Fallback label used when the SDK gives no button text. An empty string from the
                // SDK still replaces it, because only null is checked.
                String btnText = "点击安装";
                if (mNativeAdData.getClickBnText() != null) {
                    btnText = mNativeAdData.getClickBnText();
                }
                String adLogoUrl = null;
                if (mNativeAdData.getLogoFile() != null) {
                    adLogoUrl = mNativeAdData.getLogoFile().getUrl();
                }
                // The listener is set before showNativeAd calls bindToView, so the first onShow is
                // not missed.
                mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onClick() {
                        LogUtils.d(TAG, "[oppo native banner ad onClick] ");
                        if (mListener != null) {
                            mListener.onAdClick(AdPlatform.OPPO_AD, mScene);
                        }
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "click_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_BANNER;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }

                    @Override
                    public void onShow() {
                        LogUtils.d(TAG, "[oppo native banner ad onShow] ");
                        if (mListener != null) {
                            mListener.onAdShow(AdPlatform.OPPO_AD, mScene);
                        }
                        // Dropping pending messages first keeps only one refresh queued. Each
                        // onShow restarts the 30 000 ms countdown to the next loadAd.
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_BANNER, 30 * 1000);
                        }
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "show_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE_BANNER;
                        adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(TAG, "[oppo native banner ad onError] code=" + code + ",msg=" + msg);
                        if (mListener != null) {
                            mListener.onAdError(code, msg);
                        }
                    }
                });
                // Layout choice: the icon layout needs icon, title and description all non-empty;
                // otherwise the large-image layout needs an image URL; otherwise an error is
                // reported. For example, an item with an icon and title but an empty description
                // falls through to the image layout.
                if (!TextUtils.isEmpty(adIconUrl)
                        && !TextUtils.isEmpty(adTitle)
                        && !TextUtils.isEmpty(adDesc)) {
                    try {
                        if (mActivity != null) {
                            // Activity.isDestroyed exists only from API 17. Older devices load the
                            // images without that check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // When the activity is destroyed, the image loads are skipped, but
                                // the text is still set and the banner is still attached below.
                                if (!mActivity.isDestroyed()) {
                                    Glide.with(mActivity)
                                            .load(adIconUrl)
                                            .into(mNativeAdIcon);
                                    if (!TextUtils.isEmpty(adLogoUrl)) {
                                        Glide.with(mActivity)
                                                .load(adLogoUrl)
                                                .into(mNativeAdLogo);
                                    } else {
                                        // With no logo URL, a bundled drawable found by name is
                                        // shown instead.
                                        mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                    }
                                }
                            } else {
                                Glide.with(mActivity)
                                        .load(adIconUrl)
                                        .into(mNativeAdIcon);
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity)
                                            .load(adLogoUrl)
                                            .into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle.setText(adTitle);
                    mNativeAdDesc.setText(adDesc);
                    mNativeAdClickBtn.setText(btnText);
                    mNativeAdType1.setVisibility(View.GONE);
                    mNativeAdType2.setVisibility(View.VISIBLE);
                    showNativeAd();
                } else if (!TextUtils.isEmpty(adImgUrl)) {
                    try {
                        if (mActivity != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!mActivity.isDestroyed()) {
                                    Glide.with(mActivity)
                                            .load(adImgUrl)
                                            .into(mNativeAdType1);
                                    if (!TextUtils.isEmpty(adLogoUrl)) {
                                        Glide.with(mActivity)
                                                .load(adLogoUrl)
                                                .into(mNativeAdLogo);
                                    } else {
                                        mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                    }
                                }
                            } else {
                                Glide.with(mActivity)
                                        .load(adImgUrl)
                                        .into(mNativeAdType1);
                                if (!TextUtils.isEmpty(adLogoUrl)) {
                                    Glide.with(mActivity)
                                            .load(adLogoUrl)
                                            .into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The large-image layout replaces the icon, title and description layout.
                    mNativeAdType1.setVisibility(View.VISIBLE);
                    mNativeAdType2.setVisibility(View.GONE);
                    showNativeAd();
                } else {
                    // The error leaves the container empty, because removeAllViews has already
                    // run, and showNativeAd is not called.
                    if (mListener != null) {
                        mListener.onAdError(-1, "oppo native banner ad data is error.");
                    }
                }
            }
            // Marks the loaded item as used, so a stale item cannot be shown again.
            mNativeAdDataTemp = null;
        } else {
            LogUtils.e(TAG, "[oppo native banner ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "oppo native banner ad is destroy");
            }
        }
    }

    /**
     * Requires mContainer and mNativeAdData to be set; the private show() checks both before
     * calling.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        int width;
        // In landscape games the banner takes half the screen width. For example, a 1920 px wide
        // display gives 960 px. Otherwise it fills the container width.
        if (ZeusSDK.getInstance().isLandscapeGame()) {
            width = mContainer.getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);
        // The right-hand normal close button appears 500 ms after the banner is attached.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showCloseBtn(3, false, false);
            }
        }, 500);
        mShowing = true;
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mNativeAdContainer);
        // The whole wrapper is registered as the clickable area for the SDK.
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) mNativeAdContainer, clickViewList);
    }

    @Override
    public void hide() {
        hideNativeAd(true);
    }

    /**
     * closeEvent is true from hide() and the close buttons, and false from destroy(). Clicks and
     * destroy are told apart so destroy never reports a user close.
     */
    private void hideNativeAd(boolean closeEvent) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // Releases the bound item but keeps the reference, so the next private show() calls
        // release on it once more.
        if (mNativeAdData != null) {
            mNativeAdData.release();
        }
        // Removing every message stops the refresh loop that onShow keeps scheduling.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hideCloseBtn();
        if (mShowing) {
            mShowing = false;
            if (closeEvent) {
                if (mListener != null) {
                    mListener.onAdClose(AdPlatform.OPPO_AD, mScene);
                }
            }
        }
    }

    private void hideCloseBtn() {
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mNativeAdClose3 != null) {
            mNativeAdClose3.setVisibility(View.GONE);
        }
        if (mNativeAdCloseDefault != null) {
            mNativeAdCloseDefault.setVisibility(View.GONE);
        }
    }

    // -1:没有图标
    // 2：左侧图标
    // 3：右侧图标
    private void showCloseBtn(int position, boolean specialCloseBtn, boolean isCloseBtnClick) {
        // isCloseBtnClick shows only the default close view and ignores position and
        // specialCloseBtn.
        if (isCloseBtnClick) {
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
            // position -1 hides both side buttons, 2 uses the left button, and any other value,
            // including 3, uses the right one.
            switch (position) {
                case -1:
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (mNativeAdClose2 != null) {
                        // Images are swapped only when both drawables resolved to non-zero ids.
                        // Otherwise the button keeps whatever image the layout gives it.
                        if (mNormalLeftCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalLeftCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        if (mNormalRightCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalRightCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: mNativeAd is cleared before hiding, and the listener is cleared only after
     * hideNativeAd(false) has run. After this call, loadAd reports only an error, and only when a
     * listener is set again.
     */
    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        hideNativeAd(false);
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        // With mActivity null, a later private show() skips all Glide loads.
        mActivity = null;
        mListener = null;
    }

    /**
     * Receives the results of mNativeAd.loadAd() and decides whether anything reaches the private
     * show().
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {

        @Override
        public void onAdSuccess(List<INativeAdvanceData> nativeAdDataList) {
            LogUtils.d(TAG, "[load oppo native banner ad onAdSuccess] " + nativeAdDataList);
            // An empty or null list counts as a failed request, in the listener and in analytics
            // alike.
            if (nativeAdDataList == null || nativeAdDataList.size() <= 0) {
                LogUtils.e(TAG, "[load oppo native banner ad data is null] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "load oppo native banner ad data is null");
                }
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE_BANNER;
                    adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
                return;
            }
            // Only the first item is used. Any further items in the list are ignored.
            mNativeAdDataTemp = nativeAdDataList.get(0);
            if (mNativeAdDataTemp == null) {
                LogUtils.e(TAG, "[load oppo native banner ad data is null] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "load oppo native banner ad data is null");
                }
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE_BANNER;
                    adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
                return;
            }
            // onAdLoaded fires before display. Display can still fail afterwards with onAdError if
            // the item is invalid or has no usable layout.
            if (mListener != null) {
                mListener.onAdLoaded();
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_BANNER;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            // Cleared before show(), so later callbacks from this load do not send request
            // analytics.
            mLoadingAd = false;
            show();
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtils.e(TAG, "[load oppo native banner ad onAdFailed] code=" + code + ",msg=" + msg);
            if (mListener != null) {
                mListener.onAdError(code, msg);
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_BANNER;
                adsEventInfo.adPlat = AdPlatform.OPPO_AD;
                adsEventInfo.adPosId = mPosId;
                // Only this failure path records the SDK's error code and message in the analytics
                // event.
                adsEventInfo.msg = "code=" + code + ",msg=" + msg;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

    }

}
