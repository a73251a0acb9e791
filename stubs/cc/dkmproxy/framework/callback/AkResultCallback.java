/*
 * Stand-in for the platform SDK's result callback (see AkSDK in stubs/).
 */
package cc.dkmproxy.framework.callback;

import org.json.JSONObject;

public interface AkResultCallback {
    void onResult(int code, JSONObject data);
}
