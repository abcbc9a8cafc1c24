/*
 * Sets up process-wide state when the app process starts. It stores the application context, a
 * main-thread Handler and an emulator flag in static fields, then fills AppGlobals with the shared
 * Gson, the version name, the log file, the statistics and the error reporter. Many helpers read
 * MyApplication.context directly, so they depend on onCreate having run before them.
 */
package com.game.survive;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import core.app.AppGlobals;
import core.util.json.GsonHolder;

import java.io.File;

public class MyApplication extends Application {
    public static Context context;
    public static Handler handler;
    public static MyApplication instance;
    public static boolean isEmulator;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // True when any one build property matches a common emulator pattern, for example a
        // FINGERPRINT that begins with generic or a HARDWARE of ranchu; a single match is enough.
        isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");

        AppGlobals.json = GsonHolder.get();
        try {
            // If the lookup fails, cv keeps whatever value it had, null in a fresh process, and
            // start-up carries on.
            AppGlobals.cv = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The log is app.log in internal storage, and Logger only appends, so entries build up
        // across launches.
        AppGlobals.logger = new AppGlobals.Logger(new File(getFilesDir(), "app.log"));
        AppGlobals.stats = new AppGlobals.Stats();
        AppGlobals.errorReporter = new AppGlobals.ErrorReporter();
    }
}
