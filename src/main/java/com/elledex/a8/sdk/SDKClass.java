/*
 * Connects the Unity game to the AkSDK platform SDK through static methods. Most entry points
 * return the strings "true" or "false" to their caller. Init registers one result callback, which
 * turns numeric SDK result codes into text messages for AndroidClass.OnMessage. The Activity
 * lifecycle methods pass each event on to AkSDK. Static fields (userid, m_loginInfo, m_sdk,
 * m_channelId) are shared between that callback and the game-facing calls. Init must run first,
 * and Buy uses the userid stored by the last login or account switch.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.callback.AkResultCallback;
import cc.dkmproxy.framework.callback.IShowLogoCallBack;
import cc.dkmproxy.openapi.AkSDK;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKClass  {
    public static String m_strPostURL = "http://api.game.example:6041";

    /**
     * Becomes true only in callback code 1, and only if its data has a "game_id" string.
     * InitComplete reports it to the game.
     */
    public static  boolean m_InitComplete = false;

    static Toast toast;
    static Toast paytoast;

    /**
     * Both default to "100" until SetChannelID or SetSdk replaces them. m_sdk is written into
     * every login payload and order JSON.
     */
    private static String m_channelId = "100";
    private static String m_sdk = "100";

    /**
     * Holds the order string that Buy last passed to AkSDK.pay. It starts at "0".
     */
    private static String m_orderNumber = "0";

    /**
     * Cached payload from the first successful login. Login sends it once and then clears it, and
     * logout (code 7) also clears it. m_firstLogin is never reset, so no later login is cached
     * again.
     */
    private static JSONObject m_loginInfo = null;
    private static boolean   m_firstLogin = true;

    /**
     * Set by login (code 3) and account switch (code 5). Buy sends it as the paying user id.
     */
    private static String userid = "";

    /**
     * Only writes to logcat under the tag "Sdk Log". No Toast is shown.
     */
    private static void showToast(String msg){
        Log.d("Sdk Log", msg);
    }

    /**
     * Reuses one Toast instance, so a newer message replaces the text of one still on screen
     * instead of stacking a second toast.
     */
    private static void showPayToast(String msg){

        if(paytoast == null){
            paytoast = Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_SHORT);
        } else {
            paytoast.setDuration(Toast.LENGTH_SHORT);
            paytoast.setText(msg);
        }
        paytoast.show();
    }

    /**
     * Changes the caller's object by adding device=1 and the device GUID, so a cached m_loginInfo
     * also carries these keys. For strType "login", the message sent is
     * "request|login|{...json...}". A JSON error is only printed, and the message is still sent.
     */
    static void SendLogin(String strType, JSONObject jsonData){
        try {
            jsonData.put("device", 1);
            jsonData.put("imei", AndroidClass.DeviceGUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidClass.OnMessage("request|"+strType+"|"+jsonData.toString());
    }

    public static void Init(final Activity activity, Bundle savedInstanceState){
        // The callback is registered before init, so init's own result (code 1 or 2) reaches it.
        AkSDK.getInstance().setResultCallback(new AkResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                switch (code) {
                    case 1:
                        showToast("Sdk Init Success:" + data.toString());
                        try {
                            String game_id = data.getString("game_id");
                            // This runs only if getString("game_id") succeeded. If the key is
                            // missing, the exception skips it, and InitComplete keeps returning
                            // "false".
                            m_InitComplete = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        showToast("Sdk Init Fail");
                        // Each init failure starts another init with the current Unity activity.
                        // There is no retry limit, so repeated failures loop through this case.
                        AkSDK.getInstance().init(UnityPlayer.currentActivity);
                        break;
                    case 3:
                        showToast("Login Success\u599e\u308e\u5053\u93b7\ufffd:" + data.toString());
                        try {
                            // getString throws if "userid" or "token" is missing. In that case
                            // nothing is cached and no login request is sent.
                            userid = data.getString("userid");
                            String token = data.getString("token");
                            showToast("userid:" + userid
                                    + " token:" + token);
                            JSONObject jsonSidData = new JSONObject();
                            jsonSidData.put("sess", token);
                            jsonSidData.put("uid", userid);
                            jsonSidData.put("sdk", m_sdk);
                            // The payload sent to the game holds sess, uid, sdk, partnerid and
                            // packagename. SendLogin then adds device and imei.
                            jsonSidData.put("partnerid", AkSDK.getInstance().getSdkPartnerid());
                            jsonSidData.put("packagename", UnityPlayer.currentActivity.getPackageName());
                            // Only the very first successful login is kept, for Login() to send
                            // again.
                            if(m_firstLogin){
                                m_firstLogin = false;
                                m_loginInfo = jsonSidData;
                            }
                            SendLogin("login", jsonSidData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        AndroidClass.OnMessage("loginfailed");
                        showToast("Login Fail");
                        break;
                    case 5:
                        showToast("Switch Account Success: " + data.toString());
                        try {
                            // This case updates only userid and tells the game "relogin". The game
                            // is expected to call Login again, which reaches AkSDK.login because
                            // no cached payload is used here.
                            userid = data.getString("userid");
                            String account = data.getString("account");
                            String token = data.getString("token");
                            JSONObject jsonSidData = new JSONObject();
                            jsonSidData.put("sess", token);
                            jsonSidData.put("uid", userid);
                            jsonSidData.put("sdk", m_sdk);
                            AndroidClass.OnMessage("relogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        showToast("Switch Account Fail");
                        break;
                    case 7: {
                        showToast("Logout Success");
                        m_loginInfo = null;
                        // Clearing the cache first makes the next Login() go to AkSDK.login
                        // instead of sending the old session again.
                        AndroidClass.OnMessage("relogin");
                    }
                        break;
                    case 8:
                        showToast("Logout Fail");
                        break;
                    case 9:
                        try {
                            String cpOrderNo = data.optString("cpOrderNo");
                            String orderNo = data.optString("orderNo");
                            String amount = data.optString("amount");
                            String extension = data.optString("extension");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showToast("Pay Sucess:" + data.toString());
                        break;
                    case 10:
                        showToast("Pay Wait");
                        break;
                    case 11:
                        showToast("Pay Fail");
                        break;
                    case 12:
                        showToast("Exit Game");
                        AndroidClass.OnMessage("exitgame");
                        break;
                    case 13:
                        showToast("Pay Cancel");
                        break;
                    default:
                        break;
                }
            }
        });
        // init is followed by onCreate, so the SDK sees the main activity's creation right after
        // it starts.
        AkSDK.getInstance().init(activity);
        //Notify SDK the Life of Main Activity
        AkSDK.getInstance().onCreate(savedInstanceState);
    }

    public static String InitFromGame() {
        return "true";
    }

    public static String InitComplete() {
        return m_InitComplete ? "true" : "false";
    }

    public static void Start(final Activity activity) {
        // The lifecycle forwarders below ignore the activity argument and call the matching AkSDK
        // method on the singleton.
        AkSDK.getInstance().onStart();
    }

    public static void Pause(final Activity activity){
        AkSDK.getInstance().onPause();
    }
    public static void Resume(final Activity activity){
        AkSDK.getInstance().onResume();
    }

    public static void Destroy(final Activity activity) {
        AkSDK.getInstance().onDestroy();
    }

    public static void Stop(final Activity activity) {
        AkSDK.getInstance().onStop();
    }

    public static void Restart(final Activity activity) {
        AkSDK.getInstance().onRestart();
    }

    public static void SaveInstanceState(final Activity activity, Bundle outState) {
        AkSDK.getInstance().onSaveInstanceState(outState);
    }

    public static void NewIntent(final Activity activity, Intent intent) {
        AkSDK.getInstance().onNewIntent(intent);
    }

    public static void ActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        AkSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void ConfigurationChanged(final Activity activity, Configuration newConfig) {
        AkSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The back-press check is posted to the UI thread, so "false" is returned before it runs. If
     * AkSDK.onBackPressed returns false, the game gets "tryexitMessage" to handle exit itself.
     */
    public static String ExitSDK() {
        AkSDK.getInstance().setIsCpExitGame(false);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!AkSDK.getInstance().onBackPressed()) {
                    AndroidClass.OnMessage("tryexitMessage");
                }
            }
        });
        return "false";
    }

    public static String Login() {
        // A cached first-login payload is sent straight to the game with the current m_sdk,
        // without a new SDK login. It is then dropped, so the next call does go to AkSDK.login.
        if(m_loginInfo != null){
            try {
                m_loginInfo.put("sdk", m_sdk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SendLogin("login", m_loginInfo);
            m_loginInfo = null;
        } else
            AkSDK.getInstance().login();
        return "true";
    }

    public static String Logout() {
        AkSDK.getInstance().logout();
        return "true";
    }

    public static String OpenCreateRolePage(String roleInfo) {
        return "true";
    }

    /**
     * Fields are read in order. A missing key or wrong type stops the parsing at that point, and
     * the fields set so far are kept. createRole is still called with this partly filled
     * parameter, and "true" is returned in every case.
     */
    public static String CreateRole(String jsonText) {
        AkRoleParam roleParam = new AkRoleParam();
        try {
            JSONObject json = new JSONObject(jsonText);
            roleParam.setRoleId(json.getString("role_id"));
            roleParam.setRoleName(json.getString("role_name"));
            roleParam.setRoleLevel(json.getInt("role_level"));
            roleParam.setServerId(json.getString("server_id"));
            roleParam.setServerName(json.getString("server_name"));
            roleParam.setRoleCreateTime(json.getString("role_createtime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AkSDK.getInstance().createRole(roleParam);
        return  "true";
    }

    /**
     * Uses the same parsing as CreateRole and the same partial-result behaviour on bad JSON, but
     * reports entering the game instead.
     */
    public static String EnterGame(String jsonText) {
        AkRoleParam roleParam = new AkRoleParam();
        try {
            JSONObject json = new JSONObject(jsonText);
            roleParam.setRoleId(json.getString("role_id"));
            roleParam.setRoleName(json.getString("role_name"));
            roleParam.setRoleLevel(json.getInt("role_level"));
            roleParam.setServerId(json.getString("server_id"));
            roleParam.setServerName(json.getString("server_name"));
            roleParam.setRoleCreateTime(json.getString("role_createtime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AkSDK.getInstance().enterGame(roleParam);
        return  "true";
    }

    public static String UnzipStart(){
        AkSDK.getInstance().UnzipResStart();
        return  "true";
    }

    public static String UnzipFinish(){
        AkSDK.getInstance().UnzipResFinish();
        return  "true";
    }

    public static String UpdateStart() {
        AkSDK.getInstance().CheckUpdateStart();
        return  "true";
    }

    public static String UpdateComplete(){
        AkSDK.getInstance().CheckUpdateFinish();
        return  "true";
    }

    public static String ClickEnter() {
        AkSDK.getInstance().ClickEnterGameButton();
        return  "true";
    }

    public static String SelectServer() {
        AkSDK.getInstance().GameServerSelect();
        return  "true";
    }

    /**
     * Reads the same fields as CreateRole plus "role_leveluptime". A missing key skips that key
     * and every field read after it.
     */
    public static String LevelUpdate(String jsonText) {
        AkRoleParam roleParam = new AkRoleParam();
        try {
            JSONObject json = new JSONObject(jsonText);
            roleParam.setRoleId(json.getString("role_id"));
            roleParam.setRoleName(json.getString("role_name"));
            roleParam.setRoleLevel(json.getInt("role_level"));
            roleParam.setServerId(json.getString("server_id"));
            roleParam.setServerName(json.getString("server_name"));
            roleParam.setRoleCreateTime(json.getString("role_createtime"));
            roleParam.setRoleLevelTime(json.getString("role_leveluptime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AkSDK.getInstance().roleUpLevel(roleParam);
        return  "true";
    }

    public static String GameCenter() {
        return  "true";
    }

    public static void ShowLogo(final Activity activity) {
        // Shows the "logopic" logo with 3000 passed as the duration argument. The finish callback
        // does nothing, so nothing waits for the logo to end.
        AkSDK.getInstance().showLogo(activity, "logopic", 3000, new IShowLogoCallBack() {
            @Override
            public void onFinished(String logoType, int flag) {
            }
        });
    }

    /**
     * Builds the order request JSON from the game's "id" plus device=1, channelId, sdk and imei.
     * If jsonText is not valid or has no "id", only the keys put before the error are returned.
     * With bad input this is "{}".
     */
    public static  String MakeOrder(String jsonText) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", new JSONObject(jsonText).getString("id"));
            json.put("device", 1);
            json.put("channelId", m_channelId);
            json.put("sdk", m_sdk);
            json.put("imei", AndroidClass.DeviceGUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json.toString();
    }

    public static String Buy(String jsonText) {
        // _order stays "" if parsing fails before the last line of the try block. Price is read as
        // a double and narrowed to float, so for example 6.0 becomes 6.0f.
        String _order = "";
        AkPayParam payParam = new AkPayParam();
        try {
            JSONObject json = new JSONObject(jsonText);
            // userid is empty until a login or account-switch callback has set it.
            payParam.setUserid(userid);
            payParam.setCpBill(json.getString("order"));
            payParam.setProductId(json.getString("item_id"));
            payParam.setProductName(json.getString("item_name"));
            payParam.setProductDesc(json.getString("item_desc"));
            payParam.setServerId(json.getString("server_id"));
            payParam.setServerName(json.getString("server_name"));
            payParam.setRoleId(json.getString("role_id"));
            payParam.setRoleName(json.getString("role_name"));
            payParam.setRoleLevel(json.getInt("role_level"));
            payParam.setVip(json.getString("viplevel"));
            payParam.setPrice((float)json.getDouble("item_price"));
            // The game's order string is sent both as the CP bill and as the extension.
            payParam.setExtension(json.getString("order"));
            _order = json.getString("order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports the charge attempt together with the order string. With no order, the message
        // ends with an empty order.
        AndroidClass.PostInfo("Charge:Call Sdk Charge Order"+_order);
        if(!m_orderNumber.equals(_order)){
            // Remembers this order before calling pay, so the comparison on the next Buy uses it.
            m_orderNumber = _order;
            AkSDK.getInstance().pay(payParam);
        }
        return  "true";
    }

    public static String ThirdPlatform() {
        return "true";
    }

    /**
     * Affects only later MakeOrder results. Login payloads use m_sdk, not the channel id.
     */
    public static String SetChannelID(String channelId) {
        m_channelId = channelId;
        return "true";
    }

    public static String ChannelID() {
        return m_channelId;
    }

    /**
     * Affects later login payloads (including a cached one sent by Login) and MakeOrder results.
     */
    public static String SetSdk(String sdk) {
        m_sdk = sdk;
        return "true";
    }

    public static String GetSdk(){
        return m_sdk;
    }

    public static String GetPartnerId() {
        // Returns whatever the SDK reports. Login payloads use the same value under "partnerid".
        return AkSDK.getInstance().getSdkPartnerid();
    }

    public static String GetPackageName(){
        return UnityPlayer.currentActivity.getPackageName();
    }

    /**
     * optString returns "" for a missing key, so the SDK call is skipped when "param1" is absent
     * or empty. A missing "param2" is passed on as "".
     */
    public static String ExendedFunction(String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            String _param1 = json.optString("param1");
            String _param2 = json.optString("param2");
            if(!_param1.isEmpty())
                AkSDK.getInstance().ExtendedFunctions(_param1, _param2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  "true";
     }

}
