/*
 * Stand-in for the platform SDK's payment request (see AkSDK in stubs/): it keeps the fields that
 * were set, in order, so the SDK's log line shows them.
 */
package cc.dkmproxy.framework.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters fill a LinkedHashMap under fixed keys, so toString lists fields in first-set order; a
 * repeated set replaces the value in place.
 */
public class AkPayParam {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setUserid(String userid) { fields.put("userid", userid); }
    public void setCpBill(String cpBill) { fields.put("cpBill", cpBill); }
    public void setProductId(String productId) { fields.put("productId", productId); }
    public void setProductName(String productName) { fields.put("productName", productName); }
    public void setProductDesc(String productDesc) { fields.put("productDesc", productDesc); }
    public void setServerId(String serverId) { fields.put("serverId", serverId); }
    public void setServerName(String serverName) { fields.put("serverName", serverName); }
    public void setRoleId(String roleId) { fields.put("roleId", roleId); }
    public void setRoleName(String roleName) { fields.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { fields.put("roleLevel", roleLevel); }
    public void setVip(String vip) { fields.put("vip", vip); }
    public void setPrice(float price) { fields.put("price", price); }
    public void setExtension(String extension) { fields.put("extension", extension); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
