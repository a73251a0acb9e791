/*
 * Bridges a Unity game to Android: the game calls CallMethod with a method name and a string
 * parameter and always gets a string back, usually "true" or "false". Most entries forward to
 * SDKClass and return its answer. Others read device state (memory, storage, network, battery,
 * clipboard, app version) through UnityPlayer.currentActivity, or start intents and activities.
 * PostInfo turns a key:value string into form pairs and queues them on one lazily started
 * AndroidPostThread, which sends them in the background to the URL stored by SetPostURL.
 * GetBattery reports what mBatInfoReveiver last stored from a battery broadcast.
 */
package com.elledex.a8.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

//共享依赖lua库
public class AndroidClass extends Activity
{
    static {
        // Loads the native libraries when the class is initialised, before SetAssetManager or
        // LuaSetAssetManager can be called.
        System.loadLibrary("lzma");
        System.loadLibrary("tolua");
    }

    /**
     * Last battery level and scale from a broadcast; they start at 0 of 100, so GetBattery reports
     * 0.0 until a broadcast arrives.
     */
    private static int curBattery = 0;
    private static int maxBattery = 100;
    /**
     * Created once, at class load, with whatever activity UnityPlayer.currentActivity holds at
     * that moment.
     */
    public static PermissionManager _permissionManager = new PermissionManager(UnityPlayer.currentActivity);

    /**
     * One sender shared by every PostInfo call; the first call creates and starts it.
     */
    static AndroidPostThread thread = null;
    public static boolean isOpenWeb = false;
    //==============以下返回结果均为字符串，均用false和true
    public AndroidClass()
    {
        super();
    }


    /**
     * Native hooks that receive the APK's AssetManager; InitAssetManager gives both the same
     * instance.
     */
    public static synchronized native void SetAssetManager(AssetManager asset);
    public static synchronized native void LuaSetAssetManager(AssetManager asset);

    /**
     * Pushes a message to Unity by calling OnPlatformMessage on the GameMainLoop object.
     */
    public static void OnMessage(String strMessage)
    {
        Log.d("OnMessage" ,strMessage);
        UnityPlayer.UnitySendMessage("GameMainLoop","OnPlatformMessage",strMessage);

    }

 /**
  * Dispatches on the exact, case-sensitive name; an unknown name does nothing and returns "false".
  * param is passed only to methods that take it. ApplyRecordAudioPermission answers "true" as soon
  * as the request call returns, whatever the user later decides.
  */
 public static String CallMethod(String methodName,String param)
	{
		String _result = "false";
		switch (methodName) {
		case "DataPath":
			_result = DataPath();
			break;
		case "SetPostURL":
			_result = SetPostURL(param);
			break;
		case "PostInfo":
			_result = PostInfo(param);
			break;
        case "PackageName":
            _result = PackageName(param);
            break;
		case "InitAssetManager":
			_result = InitAssetManager();
			break;
		case "Init":
			_result = Init(param);
			break;
		case "InitComplete":
			_result = InitComplete(param);
			break;
        case "Login":
            _result = Login();
            break;
        case "Logout":
            _result = Logout();
            break;
		case "MakeOrder":
			_result = MakeOrder(param);
			break;
		case "Buy":
			_result = Buy(param);
			break;
		case "ExitSDK":
			_result = ExitSDK();
			break;
		case "AvailMemory":
			_result = AvailMemory(param);
			break;
		case "OpenURL":
			_result = OpenURL(param);
			break;
		case "DeviceGUID":
			_result = DeviceGUID();
			break;
		case "ExitAndRestart":
			_result = ExitAndRestart(param);
			break;
		case "UnzipStart":
			_result = UnzipStart(param);
			break;
		case "UnzipFinish":
			_result = UnzipFinish(param);
			break;
		case "UpdateStart":
			_result = UpdateStart(param);
			break;
		case "UpdateComplete":
			_result = UpdateComplete(param);
			break;
		case "ClickEnter":
			_result = ClickEnter(param);
			break;
		case "SelectServer":
			_result = SelectServer(param);
			break;
		case "OpenCreateRolePage":
			_result = OpenCreateRolePage(param);
			break;
		case "CreateRole":
			_result = CreateRole(param);
			break;
		case "EnterGame":
			_result = EnterGame(param);
			break;
		case "LevelUpdate":
			_result = LevelUpdate(param);
			break;
		case "SetChannelID":
			_result = SetChannelID(param);
			break;
		case "SetSdk":
			_result = SetSdk(param);
			break;
		case "GetSdk":
			_result = GetSdk();
			break;
		case "ThirdPlatform":
			_result = ThirdPlatform();
			break;
		case "GetBattery":
			_result = GetBattery();
			break;
		case "SetBrightness":
			_result = SetBrightness(param);
			break;
		case "GetGameCfg":
			_result = GetGameCfg();
			break;
		case "GetFileFromAsset":
			_result = GetFileFromAsset(param);
			break;
		case "GetDeviceFreeSpace":
			_result = GetDeviceFreeSpace();
			break;
		case "GetSDCardFreeSpace":
			_result = GetSDCardFreeSpace();
			break;
		case "GetNetWorkType":
			_result = GetNetWorkType();
			break;
		case "GetDeviceModel":
			_result = GetDeviceModel();
			break;
			case "Device":
				_result = Device();
				break;
			case "GotoPermissionManager":
				_result = GotoPermissionManager();
				break;
			case "GetPartnerId":
				_result = GetPartnerId();
				break;
			case "GetPackageName":
				_result = GetPackageName();
				break;
			case "GetGameIsTiShen":
				_result = GetGameIsTiShen();
				break;
			case "ExendedFunction":
				_result = ExendedFunction(param);
				break;
			case "ClipBoardPaste":
				_result = ClipBoardPaste(param);
				break;
			case "ClipBoardCopy":
				_result = ClipBoardCopy(param);
				break;
			case "GetAppVersion":
				_result = GetAppVersion();
				break;
            case "ApplyRecordAudioPermission":
                _permissionManager.ApplyRecordAudioPermission();
                _result = "true";
                break;
            case "OpenWebView":
                _result = OpenWebView(param);
                break;
		default:
			break;
		}
		return _result;
	}
	/**
	 * Prefers the app's external files directory and falls back to internal files, then adds a
	 * trailing separator, so ".../files" becomes ".../files/". With no current activity the result
	 * is an empty string.
	 */
	public static String DataPath() {
        Log.d("Unity", "Get DataPath====");
        String dataPath = "";
        if (UnityPlayer.currentActivity != null) {
            if (UnityPlayer.currentActivity.getExternalFilesDir(null) != null) {
                dataPath = UnityPlayer.currentActivity.getExternalFilesDir(null).getAbsolutePath();
            }
            else
                dataPath = UnityPlayer.currentActivity.getFilesDir().getAbsolutePath();
            if (!dataPath.endsWith("/") && !dataPath.endsWith("\\")) {
                dataPath = dataPath + "/";
            }
        }
        return dataPath;
	}
	/**
	 * AndroidPostThread reads this URL at each send, so a change also applies to items already
	 * queued.
	 */
	public static String SetPostURL(String url) {
        Log.d("Unity", "SetPostURL====" + url);
        SDKClass.m_strPostURL = url;
        return "true";
	}

	/**
	 * info is a list of key:value entries joined by ';', and each entry is split at its first ':'.
	 * For example "lv:10;name:a:b" adds lv=10 and name=a:b. Entries with no ':' or starting with
	 * ':' are skipped. The defaults os, channel, imei and package are added first, so a key
	 * repeated in info is sent twice. Returns "true" once the item is queued, before anything is
	 * sent.
	 */
	public static String PostInfo(String info)
	{
		Log.d("Unity", "Send Post: "+info);
		if(thread == null)
		{
			thread = new AndroidPostThread();
			thread.start();
		}
		ArrayList<BasicNameValuePair> _pairs = new ArrayList<BasicNameValuePair>();

		//添加默认值
		_pairs = thread.AddString(_pairs, "os", "1");
		_pairs = thread.AddString(_pairs, "channel", SDKClass.ChannelID());

        _pairs = thread.AddString(_pairs, "imei", DeviceGUID());
        _pairs = thread.AddString(_pairs, "package", GetPackageName());

		String[] strData = info.split(";");
		for (int i = 0; i < strData.length; i++) {
			int nIndex = strData[i].indexOf(":");
			if (nIndex > 0) {
				_pairs = thread.AddString(_pairs,
						strData[i].substring(0, nIndex),
						strData[i].substring(nIndex + 1));
			}
		}

		thread.AddPostInfo(_pairs);

		return "true";
	}

    /**
     * The parameter is ignored; the name is read through the base context.
     */
    public static String PackageName(String param){
        return UnityPlayer.currentActivity.getBaseContext().getPackageName();
    }
	/**
	 * Hands the current activity's AssetManager to both native hooks.
	 */
	public static String InitAssetManager() {
		AssetManager manager = UnityPlayer.currentActivity.getAssets();
		SetAssetManager(manager);
		LuaSetAssetManager(manager);
		return "true";
	}
	/**
	 * This and the lifecycle and payment calls below return SDKClass's result unchanged; param is
	 * dropped where SDKClass takes none.
	 */
	public static String Init(String param) {
		return SDKClass.InitFromGame();
	}
	public static String InitComplete(String param) {
		return SDKClass.InitComplete();
	}
    public static String Login() {
        return SDKClass.Login();
	}
    public static String Logout() {
        return SDKClass.Logout();
	}
	public static String MakeOrder(String param) {
		return SDKClass.MakeOrder(param);
	}
	public static String Buy(String param) {
		return SDKClass.Buy(param);
	}
	public static String ExitSDK() {
		return SDKClass.ExitSDK();
	}
	/**
	 * Available system memory in whole megabytes, truncated; 1610612736 bytes gives "1536". param
	 * is ignored.
	 */
	public static String AvailMemory(String param) {
		ActivityManager am = ((ActivityManager)(UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE)));
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mem);
		return String.valueOf(mem.availMem/1024/1024);
	}
	/**
	 * Cache for DeviceGUID; it holds "unknow" until a lookup yields a real id.
	 */
	private static String imei = "unknow";
	/**
	 * A string starting with "http" opens in whatever app handles ACTION_VIEW. Otherwise param
	 * must be "uri,package,class" with exactly three parts, which targets one specific activity.
	 * Any other form does nothing. Returns "true" in every case.
	 */
	public static String OpenURL(String param)
	{
		if(param.startsWith("http"))
		{
			Uri uri = Uri.parse(param);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UnityPlayer.currentActivity.startActivity(i);
		}
		else
		{
			String[] sub = param.split(",");
			if(sub.length == 3)
			{
				Uri uri = Uri.parse(sub[0]);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClassName(sub[1], sub[2]);
				UnityPlayer.currentActivity.startActivity(i);
			}
		}
		return "true";
	}

	/**
	 * Reads the telephony device id only when READ_PHONE_STATE is granted. A null or empty id, or
	 * an exception, leaves "unknow". The result is stored in imei, and a lookup that ended in
	 * "unknow" can run again on a later call.
	 */
	public static String DeviceGUID() {
		if(imei == "unknow")
		{
			String strIMEI = "unknow";
			try
            {
				TelephonyManager telephonyManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    strIMEI = telephonyManager.getDeviceId();
                }

				if(strIMEI == null || strIMEI.length() == 0)
					strIMEI = "unknow";
			}
            catch (Exception e)
            {
				e.printStackTrace();
			}
			imei = strIMEI;
		}
		return imei;
	}

	/**
	 * Schedules the app's own launch intent through AlarmManager, then ends the process with
	 * System.exit, so the alarm starts a fresh process.
	 */
	public static String ExitAndRestart(String param) {
		Intent i = UnityPlayer.currentActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage( UnityPlayer.currentActivity.getBaseContext().getPackageName());
		PendingIntent pending;
		//用于进程重启
		pending = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
		// RTC counts wall-clock time, hence currentTimeMillis; the launch fires about 100 ms after
		// the exit. FLAG_CANCEL_CURRENT replaces any earlier pending restart with request code 0.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis () + 100, pending);
		//关闭当前进程
		System.exit(0);
		return "true";
	}
	/**
	 * Update and role progress events also forward to SDKClass; from OpenCreateRolePage onward
	 * param is passed through, and before it param is dropped.
	 */
	public static String UnzipStart(String param)
	{
		return SDKClass.UnzipStart();
	}
	public static String UnzipFinish(String param)
	{
		return SDKClass.UnzipFinish();
	}
	public static String UpdateStart(String param)
	{
		return SDKClass.UpdateStart();
	}
	public static String UpdateComplete(String param)
	{
		return SDKClass.UpdateComplete();
	}
	public static String ClickEnter(String param)
	{
		return SDKClass.ClickEnter();
	}
	public static String SelectServer(String param)
	{
		return SDKClass.SelectServer();
	}
	public static String OpenCreateRolePage(String param)
	{
		return SDKClass.OpenCreateRolePage(param);
	}
	public static String CreateRole(String param)
	{
		return SDKClass.CreateRole(param);
	}
	public static String EnterGame(String param)
	{
		return SDKClass.EnterGame(param);
	}
	public static String LevelUpdate(String param)
	{
		return SDKClass.LevelUpdate(param);
	}
	public static String SetChannelID(String param) {
		Log.d("Unity", "SetChannelID: "+param);
		return SDKClass.SetChannelID(param);
	}
	public static String SetSdk(String param) {
		return SDKClass.SetSdk(param);
	}
	public static String GetSdk() {
		return SDKClass.GetSdk();
	}
	public static String ThirdPlatform() {
		return SDKClass.ThirdPlatform();
	}
	/**
	 * Charge as a fraction, e.g. level 45 of scale 100 gives "0.45". The scale comes from the
	 * broadcast, so a scale of 0 would give "Infinity" or "NaN".
	 */
	public static String GetBattery() {
		float power = (float)curBattery/maxBattery;
		return String.valueOf(power);
	}
    /**
     * param is parsed on the caller's thread, so a non-number throws here. The window change is
     * posted to the UI thread, and the method returns "true" before the change is applied.
     */
    public static String SetBrightness(String param) {
        final float value = Float.parseFloat(param);

        UnityPlayer.currentActivity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            Window window = UnityPlayer.currentActivity.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // -1 hands brightness back to the system setting. Zero or below
                            // becomes the dimmest nonzero level, 1/255. Any other value is used as
                            // given, so "0.5" sets half brightness.
                            if(value == -1f) {
                                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                            } else {
                                lp.screenBrightness = value<=0f?(1f/255f):value;
                            }
                            window.setAttributes(lp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        return "true";
    }
	/**
	 * Reads line by line and appends '\n' after each line, so non-empty output always ends with a
	 * newline and CRLF endings become LF. Decodes with the default charset and closes the stream
	 * when done.
	 */
	static String InputStreamToString(InputStream is)
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * Returns the asset's text, or an empty string if the asset cannot be opened or read.
	 */
	public static String GetFileFromAsset(String filename)
	{
		String content = "";
		try {
			InputStream is = UnityPlayer.currentActivity.getAssets().open(filename);
			content = InputStreamToString(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	/**
	 * Contents of the game_cfg asset; empty when it is missing.
	 */
	public static String GetGameCfg(){
		Log.d("Unity","GetGameCfg======================");
		return GetFileFromAsset("game_cfg");
	}
	/**
	 * Bytes free on the internal data partition, computed as block size times available blocks,
	 * e.g. 4096 × 1000000 = 4096000000. Before API 18 the int getters are cast to long first, so
	 * the product cannot overflow int. Any failure returns "0".
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String GetDeviceFreeSpace()
	{
		long freeSpace = 0;
		try
		{
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				freeSpace = stat.getBlockSizeLong()
						*stat.getAvailableBlocksLong();
			}
			else
			{
				freeSpace = (long) stat.getBlockSize()
						*stat.getAvailableBlocks();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return String.valueOf(freeSpace);
	}
	/**
	 * Same calculation for primary external storage; "0" on failure.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static String GetSDCardFreeSpace()
	{
		long freeSpace = 0;
		try
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				freeSpace = stat.getBlockSizeLong()
						*stat.getAvailableBlocksLong();
			}
			else
			{
				freeSpace = (long) stat.getBlockSize()
						*stat.getAvailableBlocks();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return String.valueOf(freeSpace);
	}
	/**
	 * "1" only for a connected Wi-Fi network; mobile or other types, no connection and errors all
	 * give "2".
	 */
	public static String GetNetWorkType()
	{
		String netType = "2";
		try
		{
			ConnectivityManager cmanager = (ConnectivityManager)(UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo networkinfo = cmanager.getActiveNetworkInfo();
			if ((networkinfo != null) && (networkinfo.isConnected()))
			{
				if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					netType = "1";
				}
				else
				{
					netType = "2";
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return netType;
	}
	/**
	 * Formats as "brand:model"; "unknow" is returned only if formatting throws.
	 */
	public static String GetDeviceModel()
	{
		String _modelStr = "unknow";
		try
		{
			_modelStr = String.format("%s:%s",
					android.os.Build.BRAND,android.os.Build.MODEL);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

		}
		return _modelStr;
	}
    /**
     * Fixed platform code "1", the same value PostInfo sends as os.
     */
    public static String Device()
    {
        return "1";
    }

	/**
	 * Opens the permission settings through the shared PermissionManager and reports "true"
	 * without waiting for any result.
	 */
	public static String GotoPermissionManager(){
		_permissionManager.jumpPermissionPage();
		return "true";
	}

	public static String GetPartnerId(){
		return SDKClass.GetPartnerId();
	}

    /**
     * Also used by PostInfo and GetAppVersion.
     */
    public static String GetPackageName(){
        return UnityPlayer.currentActivity.getPackageName();
    }

	/**
	 * Always answers "false".
	 */
	public static String GetGameIsTiShen(){
		return "false";
	}

	public static String ExendedFunction(String param) {
		return SDKClass.ExendedFunction(param);
	}

	/**
	 * Stores the last battery level and scale; when an extra is missing, 0 and 100 are used.
	 */
	public static BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				curBattery = intent.getIntExtra("level", 0);
				maxBattery = intent.getIntExtra("scale", 100);
			}
		}
	};

	/**
	 * Replaces the primary clip with plain text that has a null label.
	 */
	public static String ClipBoardCopy(String content)
	{
		ClipboardManager clipboard= (ClipboardManager)
				UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

		//ClipData类作为剪贴板的数据结构，添加文本内容可以传入任意标签
		ClipData clipData = ClipData.newPlainText(null, content);
		clipboard.setPrimaryClip(clipData);
		return "true";
	}
	/**
	 * Text of the first clip item, or an empty string when there is no clip or it holds no text;
	 * param is ignored.
	 */
	public static String ClipBoardPaste(String param){
		ClipboardManager clipboard= (ClipboardManager)
				UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clipData = clipboard.getPrimaryClip();
		String _content = "";
		if (clipData != null && clipData.getItemCount() > 0) {
			CharSequence text = clipData.getItemAt(0).getText();
			if (text != null) {
				_content = text.toString();
			}
		}
		return _content;
	}
	/**
	 * versionName from the package info; "1.0.0" only if the package lookup fails.
	 */
	public static String GetAppVersion(){
		String version = "1.0.0";
		try{
			PackageInfo pg = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(GetPackageName(),0);
			version = pg.versionName;
		}
		catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

		return version;
	}

    /**
     * param is "type|url". Type 1 opens MyWebView_NoTitle and any other number opens MyWebView.
     * The URL is passed through a static SetUrl before the activity starts, so that call must come
     * first. A '|' inside the URL truncates it. Fewer than two parts returns "false", and a
     * non-numeric type throws NumberFormatException.
     */
    public static String OpenWebView(String param){
        Log.d("Unity", "OpenWebView: "+param);
        String[] strArr = param.split("\\|");
        if(strArr.length<2){
            Log.d("Unity", "open web param is not have type");
            return "false";
        }
        int type = Integer.parseInt(strArr[0]);
        String url = strArr[1];
        if(type==1){
            MyWebView_NoTitle.SetUrl(url);
            Intent intent = new Intent(UnityPlayer.currentActivity, MyWebView_NoTitle.class);
            UnityPlayer.currentActivity.startActivity(intent);
        }else{
            MyWebView.SetUrl(url);
            Intent intent = new Intent(UnityPlayer.currentActivity, MyWebView.class);
            UnityPlayer.currentActivity.startActivity(intent);
        }
        return "true";
    }
}
