// Stand-in for the analytics SDK (not available here): logs each call with its values under the tag
// "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Each method here only writes a log line; unlike the real analytics SDK, this stub collects,
 * stores and uploads nothing.
 */
public class MobclickAgent {
    static final String TAG = "MobclickAgent";

    public static void init(Context context, String channel) {
        Log.i(TAG, "init channel=" + channel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String uid) {
        Log.i(TAG, "onProfileSignIn uid=" + uid);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }

    public static void pay(double money, String item, int number, int price, String source, String extra) {
        Log.i(TAG, "pay money=" + money + " item=" + item + " number=" + number + " price=" + price
                + " source=" + source + " extra=" + extra);
    }

    public static void onEvent(Context context, String name, String value) {
        Log.i(TAG, "onEvent " + name + "=" + value);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }
}
