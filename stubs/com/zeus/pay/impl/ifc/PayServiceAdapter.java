/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.PayInfo;

/** What the host asks of a channel's pay plug-in. */
public abstract class PayServiceAdapter {
    public abstract String getPayPlatform();

    public abstract void pay(PayInfo payInfo, OnChannelPayListener listener);

    public abstract boolean isSupportMethod(String methodName);
}
