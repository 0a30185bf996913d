/*
 * Forwards init, login, forum, recommendation, leisure area, player info, certification and exit
 * calls to the shared OppoSDK singleton. Support is reported only for names in supportedMethods,
 * and exit is dropped when the GameOrApp parameter is "false".
 */
package com.zeus.oppo;

import android.content.Context;

import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.core.impl.utils.StringUtils;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.OnGameRecommendCallback;
import com.zeus.user.impl.ifc.UserServiceAdapter;

public class OppoUserService extends UserServiceAdapter {
	/**
	 * Names that isSupportMethod reports as supported; forum, recommendation and leisure calls are
	 * forwarded but not listed, so isSupportMethod answers false for them.
	 */
	private String[] supportedMethods = {
			"login",
			"switchLogin",
			"submitExtraData", "exit",
			"realNameCertification"
	};

	@Override
	public void init(Context context) {
		OppoSDK.getInstance().initSDK(context);
	}
	
	@Override
	public void login(OnChannelLoginListener callback) {
		OppoSDK.getInstance().login(callback);
	}
	
	@Override
	public void gameForum() {
		OppoSDK.getInstance().gameForum();
	}
	
	@Override
	public void gameRecommend(OnGameRecommendCallback callback) {
		OppoSDK.getInstance().gameRecommend(callback);
	}
	
	@Override
	public void leisureGameSubject() {
		OppoSDK.getInstance().leisureGameSubject();
	}
	
	@Override
	public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
		OppoSDK.getInstance().submitPlayerInfo(playerInfo);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// exit counts as supported unless GameOrApp is exactly "false"; any other value falls
		// through to the list, which contains exit.
		if ("exit".equals(methodName)) {
			String gameOrApp = ParamsUtils.getString("GameOrApp");
			if ("false".equals(gameOrApp)) {
				return false;
			}
		}
		return StringUtils.contain(supportedMethods, methodName);
	}

	@Override
	public void realNameCertification(OnChannelRealNameCertificationListener listener) {
		OppoSDK.getInstance().realNameCertification(listener);
	}

	@Override
	public void exit() {
		OppoSDK.getInstance().sdkExit();
	}
}
