/*
 * Tests SDKClass through AndroidClass.CallMethod by reading its effects from logs and posts. Lines
 * tagged AkSDK record each SDK call as a name, a space and its arguments, and lines tagged
 * OnMessage record what the game was sent. Statistics posts arrive at GameTestBase's local server.
 * Tests clear ShadowLog just before the step under test, so the lists hold only that step's calls.
 * SDKClass keeps its login state in static fields that outlive a test, so the login tests reset
 * those fields by reflection first.
 */
package com.elledex.a8.sdk;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.dkmproxy.framework.callback.AkResultCallback;
import cc.dkmproxy.openapi.AkSDK;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SDKClassTest extends GameTestBase {
    /**
     * Role and order fixtures in the game's field names. The expected SDK lines below show how
     * each key maps, for example role_id to roleId, and order to both cpBill and extension.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Ann\",\"role_level\":3,"
            + "\"server_id\":\"s1\",\"server_name\":\"One\",\"role_createtime\":\"100\"}";
    private static final String ORDER = "{\"order\":\"o1\",\"item_id\":\"gem\",\"item_name\":\"Gems\","
            + "\"item_desc\":\"60 gems\",\"server_id\":\"s1\",\"server_name\":\"One\",\"role_id\":\"r1\","
            + "\"role_name\":\"Ann\",\"role_level\":3,\"viplevel\":\"2\",\"item_price\":6.0}";

    /** The names of the calls the SDK received since the logs were last cleared. */
    private static List<String> sdkNames() {
        List<String> names = new ArrayList<String>();
        // The name is the text before the first space. A logged line with no space would make
        // substring throw.
        for (String line : sdkCalls()) names.add(line.substring(0, line.indexOf(' ')));
        return names;
    }

    /** SDKClass keeps the first login of the process; tests share one, so each starts afresh. */
    private static void forgetLogins() throws Exception {
        // Both fields are static, so they are set with a null target. True marks the next login as
        // the first, and null drops the cached login.
        Field firstLogin = SDKClass.class.getDeclaredField("m_firstLogin");
        Field loginInfo = SDKClass.class.getDeclaredField("m_loginInfo");
        firstLogin.setAccessible(true);
        loginInfo.setAccessible(true);
        firstLogin.setBoolean(null, true);
        loginInfo.set(null, null);
    }

    private static JSONObject loginPayload(String message) throws Exception {
        // The message names the login request, then carries a JSON payload after the second |.
        assertTrue(message, message.startsWith("request|login|"));
        return new JSONObject(message.substring("request|login|".length()));
    }

    @Test
    public void startInitsTheSdkAndForwardsEachLifecycleEvent() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("true", call("Init", ""));
        assertEquals("true", call("InitComplete", ""));
        List<String> started = sdkNames();
        // Init must reach the SDK as the second logged call, after exactly one earlier call.
        assertEquals("init", started.get(1));
        assertTrue(started.containsAll(Arrays.asList("onCreate", "showLogo", "onStart", "onResume")));
        assertTrue(sdkCalls().contains("showLogo [logopic, 3000]"));

        ShadowLog.clear();
        // Each step runs the matching override in MainActivity, which forwards it to the SDK.
        controller.pause().saveInstanceState(new Bundle()).stop().restart();
        controller.newIntent(new Intent("again"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        shadowOf(activity).callOnActivityResult(7, 0, null);
        controller.destroy();
        assertTrue(sdkNames().containsAll(Arrays.asList("onPause", "onSaveInstanceState", "onStop",
                "onRestart", "onNewIntent", "onConfigurationChanged", "onActivityResult", "onDestroy")));
    }

    @Test
    public void postInfoSendsTheDefaultsThenEachKeyValueEntry() throws Exception {
        call("SetChannelID", "7");
        // lv:10;name:a:b;bad;:x is split at each ; and each entry at its first :. So name keeps
        // a:b, encoded as a%3Ab, while bad has no : and :x has an empty key, and neither is sent.
        // The fixed fields os, channel, imei and package come first.
        assertEquals("true", call("PostInfo", "lv:10;name:a:b;bad;:x"));
        assertEquals("os=1&channel=7&imei=" + call("DeviceGUID", "") + "&package=com.elledex.a8.sdk&lv=10&name=a%3Ab",
                awaitPost("lv=10"));
    }

    @Test
    public void loginSendsThePayloadAndTheFirstOneIsReSentOnce() throws Exception {
        forgetLogins();
        // SetSdk's value reaches the payload's sdk field.
        call("SetSdk", "9");
        ShadowLog.clear();
        assertEquals("true", call("Login", ""));
        assertTrue(sdkNames().contains("login"));
        JSONObject first = loginPayload(gameMessages().get(0));
        assertEquals("9", first.getString("sdk"));
        assertEquals(AkSDK.getInstance().getSdkPartnerid(), first.getString("partnerid"));
        assertEquals("com.elledex.a8.sdk", first.getString("packagename"));
        assertEquals(1, first.getInt("device"));

        ShadowLog.clear();
        // The second Login skips the SDK and resends the cached first payload with the same sess.
        // The third Login calls the SDK again, so the cache serves only once.
        call("Login", "");
        assertFalse(sdkNames().contains("login"));
        assertEquals(first.getString("sess"), loginPayload(gameMessages().get(0)).getString("sess"));
        ShadowLog.clear();
        call("Login", "");
        assertTrue(sdkNames().contains("login"));
    }

    @Test
    public void logoutDropsTheCachedLoginAndAsksTheGameToLogInAgain() throws Exception {
        forgetLogins();
        // Logout sends relogin to the game and drops the cached login, so the next Login reaches
        // the SDK.
        call("Login", "");
        ShadowLog.clear();
        assertEquals("true", call("Logout", ""));
        assertEquals(singletonList("relogin"), gameMessages());
        ShadowLog.clear();
        call("Login", "");
        assertTrue(sdkNames().contains("login"));
    }

    @Test
    public void orderRequestCarriesTheChannelAndSdkIds() throws Exception {
        call("SetChannelID", "7");
        call("SetSdk", "9");
        assertEquals("9", call("GetSdk", ""));
        // MakeOrder keeps the game's own keys and adds device, channelId, sdk and imei. Input that
        // is not JSON answers {}.
        JSONObject order = new JSONObject(call("MakeOrder", "{\"id\":\"p1\"}"));
        assertEquals("p1", order.getString("id"));
        assertEquals(1, order.getInt("device"));
        assertEquals("7", order.getString("channelId"));
        assertEquals("9", order.getString("sdk"));
        assertEquals(call("DeviceGUID", ""), order.getString("imei"));
        assertEquals("{}", call("MakeOrder", "not json"));
    }

    @Test
    public void buyPaysEachOrderOnceAndReportsEveryCharge() throws Exception {
        ShadowLog.clear();
        // The same order bought twice reaches the SDK's pay only once, yet both buys post a charge
        // report.
        assertEquals("true", call("Buy", ORDER));
        assertEquals("true", call("Buy", ORDER));
        List<String> paid = sdkCalls();
        assertEquals(1, paid.size());
        assertTrue(paid.get(0), paid.get(0).contains("cpBill=o1, productId=gem, productName=Gems, productDesc=60 gems, "
                + "serverId=s1, serverName=One, roleId=r1, roleName=Ann, roleLevel=3, vip=2, price=6.0, extension=o1"));
        // Each awaitPost takes one post off the queue, so two calls need two posts. The + is a
        // space in the form encoding.
        awaitPost("Charge=Call+Sdk+Charge+Ordero1");
        awaitPost("Charge=Call+Sdk+Charge+Ordero1");

        ShadowLog.clear();
        // A new order number pays again.
        call("Buy", ORDER.replace("o1", "o2"));
        assertEquals(singletonList("pay"), sdkNames());
    }

    @Test
    public void exitIsLeftToTheGameWhenTheSdkDoesNotHandleIt() {
        ShadowLog.clear();
        // ExitSDK answers false, logs setIsCpExitGame with false to the SDK, and sends
        // tryexitMessage to the game.
        assertEquals("false", call("ExitSDK", ""));
        assertTrue(sdkCalls().contains("setIsCpExitGame [false]"));
        assertEquals(singletonList("tryexitMessage"), gameMessages());
    }

    @Test
    public void progressEventsReachTheSdk() {
        // Each pair is a CallMethod name and the single SDK event it must log.
        String[][] events = {{"UnzipStart", "UnzipResStart"}, {"UnzipFinish", "UnzipResFinish"},
                {"UpdateStart", "CheckUpdateStart"}, {"UpdateComplete", "CheckUpdateFinish"},
                {"ClickEnter", "ClickEnterGameButton"}, {"SelectServer", "GameServerSelect"}};
        for (String[] event : events) {
            ShadowLog.clear();
            assertEquals("true", call(event[0], ""));
            assertEquals(singletonList(event[1]), sdkNames());
        }
        ShadowLog.clear();
        // OpenCreateRolePage answers true but makes no SDK call.
        assertEquals("true", call("OpenCreateRolePage", ROLE));
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void roleReportsCarryTheFieldsReadBeforeAMissingKey() {
        String full = "[{roleId=r1, roleName=Ann, roleLevel=3, serverId=s1, serverName=One, roleCreateTime=100}]";
        ShadowLog.clear();
        assertEquals("true", call("CreateRole", ROLE));
        assertEquals("true", call("EnterGame", ROLE));
        assertEquals("true", call("LevelUpdate", ROLE));
        assertEquals(Arrays.asList("createRole " + full, "enterGame " + full, "roleUpLevel " + full), sdkCalls());

        ShadowLog.clear();
        // role_leveluptime adds roleLevelTime at the end of the SDK's map.
        call("LevelUpdate", ROLE.replace("}", ",\"role_leveluptime\":\"200\"}"));
        // This role lacks role_level, the third key read, so only the two fields before it are
        // sent, even though server_id is present.
        call("CreateRole", "{\"role_id\":\"r1\",\"role_name\":\"Ann\",\"server_id\":\"s1\"}");
        assertEquals(Arrays.asList("roleUpLevel " + full.replace("}", ", roleLevelTime=200}"),
                "createRole [{roleId=r1, roleName=Ann}]"), sdkCalls());
    }

    @Test
    public void partnerIdIsTheSdks() {
        assertEquals(AkSDK.getInstance().getSdkPartnerid(), call("GetPartnerId", ""));
    }

    @Test
    public void extendedFunctionNeedsParam1() {
        ShadowLog.clear();
        // Without param1 the call still answers true, but nothing reaches the SDK.
        assertEquals("true", call("ExendedFunction", "{\"param1\":\"share\",\"param2\":\"x\"}"));
        assertEquals("true", call("ExendedFunction", "{\"param2\":\"x\"}"));
        assertEquals(singletonList("ExtendedFunctions [share, x]"), sdkCalls());
    }

    @Test
    public void sdkResultCodesBecomeGameMessages() throws Exception {
        // Reads the private callback that the SDK holds, so the test can feed it result codes
        // directly.
        Field field = AkSDK.class.getDeclaredField("callback");
        field.setAccessible(true);
        AkResultCallback callback = (AkResultCallback) field.get(AkSDK.getInstance());
        ShadowLog.clear();
        callback.onResult(2, new JSONObject());
        // Code 2 makes the SDK's init run again.
        assertEquals(singletonList("init"), sdkNames());
        callback.onResult(4, new JSONObject());
        callback.onResult(5, new JSONObject("{\"userid\":\"u5\",\"account\":\"a\",\"token\":\"t\"}"));
        callback.onResult(7, new JSONObject());
        callback.onResult(12, new JSONObject());
        // Codes 4, 5, 7 and 12 together give these four game messages, in this order.
        assertEquals(Arrays.asList("loginfailed", "relogin", "relogin", "exitgame"), gameMessages());

        ShadowLog.clear();
        call("Buy", ORDER.replace("o1", "o5"));
        // The userid from the code-5 result is kept and sent with the next pay.
        assertTrue(sdkCalls().get(0).contains("userid=u5"));
    }
}
