/*
 * Forwards the platform name and each payment to the shared OppoSDK singleton, and reports every
 * method name as supported.
 */
package com.zeus.oppo;

import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.PayServiceAdapter;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public class OppoPayService extends PayServiceAdapter {
	
	@Override
	public String getPayPlatform() {
		return OppoSDK.getInstance().getPayPlatform();
	}
	
	@Override
	public void pay(PayInfo payInfo, OnChannelPayListener callback) {
		OppoSDK.getInstance().pay(payInfo, callback);
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}
}
