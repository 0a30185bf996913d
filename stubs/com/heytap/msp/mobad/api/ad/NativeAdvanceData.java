/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.Creative;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One loaded native creative; valid until released. */
class NativeAdvanceData implements INativeAdvanceData {
    private final Creative mCreative;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private INativeAdvanceInteractListener mListener;
    private final List<View> mClickViews = new ArrayList<>();
    private boolean mValid = true;

    NativeAdvanceData(Creative creative) {
        mCreative = creative;
    }

    private static List<INativeAdFile> files(String url) {
        return url == null ? Collections.<INativeAdFile>emptyList() : Collections.<INativeAdFile>singletonList(() -> url);
    }

    @Override
    public String getTitle() {
        return mCreative.title;
    }

    @Override
    public String getDesc() {
        return mCreative.desc;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return files(mCreative.img);
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return files(mCreative.icon);
    }

    @Override
    public INativeAdFile getLogoFile() {
        return mCreative.logo == null ? null : () -> mCreative.logo;
    }

    @Override
    public String getClickBnText() {
        return mCreative.button;
    }

    @Override
    public int getCreativeType() {
        return mCreative.creativeType;
    }

    @Override
    public boolean isAdValid() {
        return mValid;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        mListener = listener;
    }

    /** Each click view reports onClick; the bound ad reports onShow. */
    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> mListener.onClick());
                mClickViews.add(view);
            }
        }
        mListener.onShow();
    }

    /** Plays the creative's video into the media view for its video length. */
    @Override
    public void bindMediaView(Context context, MediaView mediaView, final INativeAdvanceMediaListener listener) {
        // No video is played here: the media view gets only a black label with the creative's
        // title, and completion is reported after a fixed delay of the creative's videoMs, whereas
        // the ads SDK plays the creative's actual video file in the media view.
        TextView video = Creative.text(context, "▶ " + mCreative.title, 16);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(Color.BLACK);
        mediaView.removeAllViews();
        mediaView.addView(video);
        listener.onVideoPlayStart();
        mHandler.postDelayed(listener::onVideoPlayComplete, mCreative.videoMs);
    }

    @Override
    public void release() {
        mValid = false;
        mHandler.removeCallbacksAndMessages(null);
        for (View view : mClickViews) {
            view.setOnClickListener(null);
        }
        mClickViews.clear();
    }
}
