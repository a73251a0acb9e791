package com.elledex.a8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's MainActivity before each test, as the host does, and reads what the game got
 * (tag "OnMessage"), what the SDK received (tag "AkSDK") and what reached the statistics URL.
 * One Robolectric configuration serves every test class, so the native stand-ins load once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private static HttpServer statServer;
    private static final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        if (statServer == null) {
            statServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            statServer.createContext("/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                posts.add(body.toString("UTF-8"));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            statServer.start();
        }
        call("SetPostURL", "http://127.0.0.1:" + statServer.getAddress().getPort() + "/stat");
    }

    static String call(String method, String param) {
        String answer = AndroidClass.CallMethod(method, param);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** What the SDK received, one line a call, since the logs were last cleared. */
    static List<String> sdkCalls() {
        return logs("AkSDK");
    }

    /** What the game got through AndroidClass.OnMessage. */
    static List<String> gameMessages() {
        return logs("OnMessage");
    }

    /** The first statistics post whose body holds text, waiting for the background sender. */
    static String awaitPost(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (String body; (body = posts.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (body.contains(text)) return body;
        }
        throw new AssertionError("no post with " + text);
    }
}
