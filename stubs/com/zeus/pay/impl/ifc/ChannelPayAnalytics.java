/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.PayInfo;

/** The host's pay analytics: each event is logged with its fields under the tag "ChannelPayAnalytics". */
public class ChannelPayAnalytics {
    public static void payAnalytics(String payPlatform, String eventName, PayInfo payInfo, String result) {
        LogUtils.i("ChannelPayAnalytics", "event=" + eventName + ",payPlatform=" + payPlatform
                + ",zeusOrderId=" + payInfo.getZeusOrderId() + ",productId=" + payInfo.getPayParams().getProductId()
                + ",result=" + result);
    }
}
