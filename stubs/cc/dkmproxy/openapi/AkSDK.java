/*
 * Stand-in for the platform SDK, a sign-in and billing service that cannot run here. It writes one
 * log line (tag "AkSDK") per call with its arguments, so a run shows what the SDK received, and
 * answers the registered callback as a plain SDK would: init with code 1 and a game_id, login with
 * code 3 and a guest account, logout with code 7, and pay with code 11, unpaid. onBackPressed
 * leaves the exit to the game.
 */
package cc.dkmproxy.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.callback.AkResultCallback;
import cc.dkmproxy.framework.callback.IShowLogoCallBack;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AkSDK {
    private static final AkSDK instance = new AkSDK();
    private AkResultCallback callback;

    public static AkSDK getInstance() {
        return instance;
    }

    private static void log(String call, Object... args) {
        Log.d("AkSDK", call + " " + Arrays.toString(args));
    }

    /** Calls the registered callback with code and data made of key, value pairs. */
    private void answer(int code, String... keyValues) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                data.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (callback != null) {
            callback.onResult(code, data);
        }
    }

    public void setResultCallback(AkResultCallback callback) {
        log("setResultCallback");
        this.callback = callback;
    }

    public void init(Activity activity) {
        log("init", activity);
        answer(1, "game_id", "1");
    }

    public void login() {
        log("login");
        answer(3, "userid", "guest", "token", UUID.randomUUID().toString());
    }

    public void logout() {
        log("logout");
        answer(7);
    }

    public void pay(AkPayParam payParam) {
        log("pay", payParam);
        answer(11);
    }

    public boolean onBackPressed() {
        log("onBackPressed");
        return false;
    }

    public void showLogo(Activity activity, String logo, int duration, IShowLogoCallBack callBack) {
        log("showLogo", logo, duration);
        callBack.onFinished(logo, 0);
    }

    public String getSdkPartnerid() {
        log("getSdkPartnerid");
        return "0";
    }

    public void setIsCpExitGame(boolean isCpExitGame) { log("setIsCpExitGame", isCpExitGame); }
    public void onCreate(Bundle savedInstanceState) { log("onCreate", savedInstanceState); }
    public void onStart() { log("onStart"); }
    public void onPause() { log("onPause"); }
    public void onResume() { log("onResume"); }
    public void onStop() { log("onStop"); }
    public void onRestart() { log("onRestart"); }
    public void onDestroy() { log("onDestroy"); }
    public void onSaveInstanceState(Bundle outState) { log("onSaveInstanceState", outState); }
    public void onNewIntent(Intent intent) { log("onNewIntent", intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode, resultCode, data); }
    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged", newConfig); }
    public void createRole(AkRoleParam roleParam) { log("createRole", roleParam); }
    public void enterGame(AkRoleParam roleParam) { log("enterGame", roleParam); }
    public void roleUpLevel(AkRoleParam roleParam) { log("roleUpLevel", roleParam); }
    public void UnzipResStart() { log("UnzipResStart"); }
    public void UnzipResFinish() { log("UnzipResFinish"); }
    public void CheckUpdateStart() { log("CheckUpdateStart"); }
    public void CheckUpdateFinish() { log("CheckUpdateFinish"); }
    public void ClickEnterGameButton() { log("ClickEnterGameButton"); }
    public void GameServerSelect() { log("GameServerSelect"); }
    public void ExtendedFunctions(String param1, String param2) { log("ExtendedFunctions", param1, param2); }
}
