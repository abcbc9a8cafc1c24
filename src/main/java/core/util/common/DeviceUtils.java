/*
 * Gives a random id that is kept in the private preferences file named device.
 */
package core.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    /** An id made on first use and kept in the app's preferences. */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // The check and the store both happen inside the synchronized method, so two first calls
        // can't each store a different id. apply writes to disk later, but later reads already see
        // the new value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
