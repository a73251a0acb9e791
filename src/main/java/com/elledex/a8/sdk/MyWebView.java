/*
 * Shows the page last given to SetUrl in one WebView, under the activity's title bar.
 * AndroidClass.OpenWebView sets the URL and then starts this activity or MyWebView_NoTitle.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends Activity
{
    private static String mUrl;

    public static void SetUrl(String url)
    {
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(mUrl);
    }
}
