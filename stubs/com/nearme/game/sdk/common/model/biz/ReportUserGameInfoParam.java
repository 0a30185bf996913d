/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk.common.model.biz;

import android.text.TextUtils;

import java.util.Map;

/** A player's role as reported to the game center. */
public class ReportUserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;
    private final Map<String, Integer> extraInfo;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName,
                                   String chapter, Map<String, Integer> extraInfo) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.extraInfo = extraInfo;
    }

    /** A report needs its role id, role name, server name and chapter. */
    public boolean isComplete() {
        return !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(realmName)
                && !TextUtils.isEmpty(chapter);
    }

    @Override
    public String toString() {
        return "{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", realmId=" + realmId
                + ", realmName=" + realmName + ", chapter=" + chapter + ", extraInfo=" + extraInfo + "}";
    }
}
