// Stand-in for the phone vendor's OAID service (a device's, not available here): n registers with it.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static volatile boolean registered = false;

    public static void n(Context context) {
        Log.i("OAID", registered ? "vendor service already registered" : "vendor service registered");
        registered = true;
    }
}
