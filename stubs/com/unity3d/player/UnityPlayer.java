/*
 * Stand-in for the Unity engine's UnityPlayer, which this project cannot ship: it holds the
 * current activity and prints each message meant for the game to standard output, so a run shows
 * what reached the game.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
