/*
 * Tests AndroidClass.CallMethod one method name at a time, each through GameTestBase.call, which
 * also idles the main looper so that posted work and broadcasts finish before the assertions. Each
 * test first sets the device state through Robolectric shadows: system services, Build, StatFs and
 * granted permissions. It then checks the string answer and any side effect, such as the next
 * started intent, the window's brightness, the clipboard or a scheduled alarm. AndroidClass keeps
 * static state across tests, so the tests that rely on its PermissionManager replace it first.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

public class AndroidClassTest extends GameTestBase {

    @Test
    public void dataPathIsTheExternalFilesDirWithASlash() {
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath() + "/", call("DataPath", ""));
    }

    @Test
    public void packageNameIsTheApps() {
        assertEquals("com.elledex.a8.sdk", call("PackageName", ""));
        assertEquals("com.elledex.a8.sdk", call("GetPackageName", ""));
    }

    @Test
    public void assetManagerReachesBothNativeLibraries() {
        assertEquals("true", call("InitAssetManager", ""));
    }

    @Test
    public void availableMemoryIsInWholeMegabytes() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1610612736 bytes is 1536 × 1048576. The extra 1000 bytes show that the answer is the
        // quotient in megabytes, with the remainder dropped.
        memory.availMem = 1610612736L + 1000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("1536", call("AvailMemory", ""));
    }

    @Test
    public void openUrlViewsHttpOrOpensTheNamedActivity() {
        assertEquals("true", call("OpenURL", "http://game.example/news"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://game.example/news"), web.getData());

        // A param of the form uri,package,class is split at the commas. The intent gets the first
        // part as its data and the third as its component class.
        assertEquals("true", call("OpenURL", "market://details?id=a8,com.store,com.store.Main"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=a8"), app.getData());
        assertEquals("com.store.Main", app.getComponent().getClassName());

        // With only two parts no activity starts, yet the answer is still true.
        assertEquals("true", call("OpenURL", "market://details,com.store"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceIdNeedsThePhoneStatePermission() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Until READ_PHONE_STATE is granted, the answer is the literal unknow, not the telephony
        // device ID.
        assertEquals("unknow", call("DeviceGUID", ""));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", call("DeviceGUID", ""));
    }

    @Test
    public void restartSetsAnAlarmWithTheLaunchIntentThenExits() {
        long before = System.currentTimeMillis();
        // Turns System.exit into a SecurityException so that the test process survives. The empty
        // checkPermission allows every other check, including the reset to null in the finally
        // block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AndroidClass.CallMethod("ExitAndRestart", "");
            fail("the process did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is set about 100 ms after the call. The exact call time is not known, so the
        // check bounds it by the times taken before and after.
        assertTrue(alarm.triggerAtTime >= before + 100 && alarm.triggerAtTime <= System.currentTimeMillis() + 100);
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's pending intent restarts MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void fixedAnswersAndUnknownNames() {
        assertEquals("true", call("ThirdPlatform", ""));
        assertEquals("1", call("Device", ""));
        assertEquals("false", call("GetGameIsTiShen", ""));
        // An unknown method name answers false rather than throwing.
        assertEquals("false", call("NoSuchMethod", "x"));
    }

    @Test
    public void batteryIsTheLastBroadcastsLevelOverScale() {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // Idling delivers the broadcast to the receiver that MainActivity registered. The answer
        // is level over scale: 45 / 100 = 0.45.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.45", call("GetBattery", ""));
    }

    @Test
    public void brightnessIsSystemDimmestOrTheValue() {
        // -1 is passed through unchanged as the window's screenBrightness. 0 is raised to 1/255,
        // and other values such as 0.5 are used as given.
        call("SetBrightness", "-1");
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("true", call("SetBrightness", "0"));
        assertEquals(1f / 255f, activity.getWindow().getAttributes().screenBrightness, 0f);
        call("SetBrightness", "0.5");
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void assetTextOrEmptyWhenMissing() {
        // GetGameCfg answers the text of an asset, here {} followed by a newline. A missing asset
        // answers the empty string.
        assertEquals("{}\n", call("GetGameCfg", ""));
        assertEquals("", call("GetFileFromAsset", "missing.txt"));
    }

    @Test
    public void freeSpaceIsBlockSizeTimesAvailableBlocks() {
        // ShadowStatFs reports 4096-byte blocks, so free space is available blocks times 4096. For
        // the data directory that is 1000000 × 4096 = 4096000000, beyond the int range; for the SD
        // card it is 1000 × 4096 = 4096000.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000000, 1000000, 1000000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 1000, 1000);
        assertEquals("4096000000", call("GetDeviceFreeSpace", ""));
        assertEquals("4096000", call("GetSDCardFreeSpace", ""));
    }

    @Test
    public void networkTypeIsOneOnlyOnConnectedWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected Wi-Fi answers 1, and a connected mobile network answers 2.
        assertEquals("1", call("GetNetWorkType", ""));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", call("GetNetWorkType", ""));
    }

    @Test
    public void deviceModelIsBrandAndModel() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        // Brand and model are joined by a colon.
        assertEquals("Acme:A1", call("GetDeviceModel", ""));
    }

    /**
     * AndroidClass makes its PermissionManager once, when it is loaded, with the activity of that
     * moment: here the first test's, since one sandbox serves every test. The game has one
     * activity, so this test's takes its place.
     */
    private void usePermissionManagerOfThisActivity() {
        AndroidClass._permissionManager = new PermissionManager(activity);
    }

    @Test
    public void permissionPageIsTheAppsSettings() {
        usePermissionManagerOfThisActivity();
        assertEquals("true", call("GotoPermissionManager", ""));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Uri.fromParts with scheme package and a null fragment gives package:name, here the app's
        // own package.
        assertEquals(Uri.parse("package:com.elledex.a8.sdk"), settings.getData());
    }

    @Test
    public void recordAudioIsRequestedOnlyWhenNotGranted() {
        usePermissionManagerOfThisActivity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, no request is made and the shadow records none. After
        // denial, the request holds RECORD_AUDIO first.
        assertEquals("true", call("ApplyRecordAudioPermission", ""));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        call("ApplyRecordAudioPermission", "");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void clipboardCopiesAndPastesText() {
        // Paste on an empty clipboard answers the empty string. So does a clip whose first item
        // holds an intent rather than text.
        assertEquals("", call("ClipBoardPaste", ""));
        assertEquals("true", call("ClipBoardCopy", "code-123"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("code-123", call("ClipBoardPaste", ""));
        clipboard.setPrimaryClip(ClipData.newIntent("link", new Intent(Intent.ACTION_VIEW)));
        assertEquals("", call("ClipBoardPaste", ""));
    }

    @Test
    public void appVersionIsTheManifests() {
        assertEquals("1.0", call("GetAppVersion", ""));
    }

    /** Calls OpenWebView with param, starts the page it asked for and checks that url loads there. */
    private MyWebView openWebView(String param, Class<? extends MyWebView> pageClass, String url) {
        // An answer of true only means a page was started. The page is then built from that exact
        // intent, so it receives what the game sent.
        assertEquals("true", call("OpenWebView", param));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        MyWebView page = Robolectric.buildActivity(pageClass, started).setup().get();
        // MyWebView sets the WebView as its content view, so it is the only child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void webViewOpensTheUrlWithOrWithoutTitle() {
        // The part before | picks the page and the rest is the URL: 1 gives MyWebView_NoTitle and
        // 2 gives MyWebView.
        MyWebView noTitle = openWebView("1|http://game.example/notice", MyWebView_NoTitle.class, "http://game.example/notice");
        assertTrue(noTitle.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        MyWebView titled = openWebView("2|http://game.example/help", MyWebView.class, "http://game.example/help");
        assertFalse(titled.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        // A param with no | and URL answers false and starts nothing.
        assertEquals("false", call("OpenWebView", "2"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
