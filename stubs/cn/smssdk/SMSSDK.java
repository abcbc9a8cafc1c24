// Stand-in for the SMS verification service's SDK (not available here): checks the number as the service would
// and answers on the main looper through the registered handlers; no SMS is sent.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the zone and number locally and answers each handler that was registered at call time on
 * the main looper; unlike the real SDK, this stub sends no SMS and makes no network request.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    static final int RESULT_ERROR = 0;
    // 手机号码格式错误
    static final int STATUS_INVALID_PHONE = 603;
    // 不支持的国家/地区代码
    static final int STATUS_INVALID_ZONE = 605;

    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void init(Context context) {
        Log.i("SMSSDK", "init " + (context == null ? null : context.getPackageName()));
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
        handler.onRegister();
    }

    public static synchronized void unregisterAllEventHandler() {
        for (EventHandler handler : handlers) {
            handler.onUnregister();
        }
        handlers.clear();
    }

    public static void getVerificationCode(String zone, String phone) {
        int status = check(zone, phone);
        List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandler handler : targets) {
            handler.beforeEvent(EVENT_GET_VERIFICATION_CODE, phone);
        }
        Log.i("SMSSDK", "getVerificationCode zone=" + zone + " phone=" + phone + " status=" + status);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    if (status == 0) {
                        handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
                    } else {
                        handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable(error(status)));
                    }
                }
            }
        });
    }

    // 0 if the service would send the code, else the status of the refusal
    static int check(String zone, String phone) {
        String z = zone == null ? "" : zone.startsWith("+") ? zone.substring(1) : zone;
        if (!z.matches("[0-9]{1,4}")) {
            return STATUS_INVALID_ZONE;
        }
        String p = phone == null ? "" : phone;
        boolean ok = z.equals("86") ? p.matches("1[0-9]{10}") : p.matches("[0-9]{5,15}");
        return ok ? 0 : STATUS_INVALID_PHONE;
    }

    private static String error(int status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("detail", status == STATUS_INVALID_ZONE ? "unsupported zone" : "invalid phone number");
        return json.toString();
    }
}
