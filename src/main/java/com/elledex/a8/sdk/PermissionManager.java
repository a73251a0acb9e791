/*
 * Runtime permissions for the game. AndroidClass makes one with the current Unity activity:
 * ApplyRecordAudioPermission asks for RECORD_AUDIO when it is not granted yet, and
 * jumpPermissionPage opens this app's settings page, where the user grants permissions by hand.
 */
package com.elledex.a8.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager
{
    private static final int REQUEST_RECORD_AUDIO = 1;

    private Activity mActivity;

    public PermissionManager(Activity activity)
    {
        mActivity = activity;
    }

    public void ApplyRecordAudioPermission()
    {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    public void jumpPermissionPage()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
