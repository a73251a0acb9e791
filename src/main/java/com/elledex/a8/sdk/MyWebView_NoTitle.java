/*
 * The same page as MyWebView, with no title bar.
 */
package com.elledex.a8.sdk;

import android.os.Bundle;
import android.view.Window;

public class MyWebView_NoTitle extends MyWebView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
