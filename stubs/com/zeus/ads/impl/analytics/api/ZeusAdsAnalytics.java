/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

/** The host's ad analytics: each event is logged with every field under the tag "ZeusAdsAnalytics". */
public class ZeusAdsAnalytics {
    public static void adEvent(AdsEventInfo info) {
        LogUtils.i("ZeusAdsAnalytics", "eventName=" + info.eventName + ",adType=" + info.adType
                + ",adPlat=" + info.adPlat + ",adPosId=" + info.adPosId + ",scene=" + info.scene
                + ",isReward=" + info.isReward + ",msg=" + info.msg);
    }
}
