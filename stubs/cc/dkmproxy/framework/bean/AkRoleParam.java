/*
 * Stand-in for the platform SDK's role report (see AkSDK in stubs/): it keeps the fields that were
 * set, in order, so the SDK's log line shows them.
 */
package cc.dkmproxy.framework.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class AkRoleParam {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setRoleId(String roleId) { fields.put("roleId", roleId); }
    public void setRoleName(String roleName) { fields.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { fields.put("roleLevel", roleLevel); }
    public void setServerId(String serverId) { fields.put("serverId", serverId); }
    public void setServerName(String serverName) { fields.put("serverName", serverName); }
    public void setRoleCreateTime(String roleCreateTime) { fields.put("roleCreateTime", roleCreateTime); }
    public void setRoleLevelTime(String roleLevelTime) { fields.put("roleLevelTime", roleLevelTime); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
