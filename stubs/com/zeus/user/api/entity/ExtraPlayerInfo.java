/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.user.api.entity;

import java.util.Map;

/** The player data a game reports through the host. */
public class ExtraPlayerInfo {
    private int type;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private Map<String, Integer> extraInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Map<String, Integer> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, Integer> extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "ExtraPlayerInfo{type=" + type + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel="
                + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + ", extraInfo=" + extraInfo + "}";
    }
}
