// Stand-in for the one-tap mobile login SDK (not available here): its check whether the mobile network can be
// used for one-tap login, which only logs the result.
package com.mob.mobverify;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Helper {
    public static void uTest1JNI(Application application) {
        boolean cellular = false;
        if (application != null) {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            cellular = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        Log.i("MobVerify", "one-tap login network check: cellular=" + cellular);
    }
}
