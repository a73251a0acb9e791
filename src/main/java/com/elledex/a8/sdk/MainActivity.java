/*
 * The game's main activity: the Unity activity, joined to the platform SDK. onCreate starts the
 * SDK, shows its logo and listens for battery broadcasts for AndroidClass.GetBattery; every other
 * lifecycle event is passed on to the SDK through SDKClass.
 */
package com.elledex.a8.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Every lifecycle override calls the Unity superclass first and then forwards the same arguments
 * to SDKClass. The exception is onDestroy, which unregisters the battery receiver before super and
 * forwards last.
 */
public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // savedInstanceState is null on a first start. After a recreation it holds the bundle
        // filled in onSaveInstanceState.
        super.onCreate(savedInstanceState);
        SDKClass.Init(this, savedInstanceState);
        SDKClass.ShowLogo(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level at once. The
        // receiver is a static field shared by every instance, and it must stay paired with the
        // unregister in onDestroy.
        registerReceiver(AndroidClass.mBatInfoReveiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SDKClass.Start(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        SDKClass.Restart(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKClass.Resume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKClass.Pause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SDKClass.Stop(this);
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(AndroidClass.mBatInfoReveiver);
        super.onDestroy();
        SDKClass.Destroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The SDK writes into the same outState after super, so both sets of entries come back
        // together in onCreate.
        SDKClass.SaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKClass.NewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDKClass.ActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        SDKClass.ConfigurationChanged(this, newConfig);
    }
}
