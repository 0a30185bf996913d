/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.user.impl.ifc;

import android.content.Context;

import com.zeus.user.api.entity.ExtraPlayerInfo;

/** What the host asks of a channel's user plug-in. */
public abstract class UserServiceAdapter {
    public abstract void init(Context context);

    public abstract void login(OnChannelLoginListener listener);

    public abstract void gameForum();

    public abstract void gameRecommend(OnGameRecommendCallback callback);

    public abstract void leisureGameSubject();

    public abstract void submitPlayerInfo(ExtraPlayerInfo playerInfo);

    public abstract boolean isSupportMethod(String methodName);

    public abstract void realNameCertification(OnChannelRealNameCertificationListener listener);

    public abstract void exit();
}
