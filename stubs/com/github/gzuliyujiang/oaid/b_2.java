// Stand-in for the device-id library (obfuscated names kept): b = IMEI-style device id, c = OAID, d = start.
package com.github.gzuliyujiang.oaid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class b_2 {
    private static volatile boolean started = false;

    // 设备号：仅 Android 10 以下且有电话权限时可读
    public static String b(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    // OAID：库启动(d)之前为空
    public static String c(Context context) {
        if (!started) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + context.getPackageName();
        // A name-based UUID of the Android ID and package, fixed per device and app, not an id the
        // vendor service supplies.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static void d(Context context) {
        started = true;
        Log.i("OAID", "started");
    }
}
