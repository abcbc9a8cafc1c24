// Stand-in for the WeChat open SDK (not available here): one class for the requests WxHelper makes. WeChat counts
// as installed when the device has package com.tencent.mm; a request that would go to WeChat is only logged.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class WXApi {
    public static final String WX_PACKAGE = "com.tencent.mm";

    private final Context context;

    public WXApi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean openWXApp() {
        if (!isWXAppInstalled()) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent != null) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.w("WXApi", "openWXApp failed", e);
                return false;
            }
        }
        Log.i("WXApi", "openWXApp");
        return true;
    }

    public boolean sendText(String text, boolean toTimeline) {
        return send("text toTimeline=" + toTimeline + " text=" + text, text);
    }

    public boolean sendWebpage(String url, boolean toTimeline, String title, String description) {
        return send("webpage toTimeline=" + toTimeline + " url=" + url + " title=" + title
                + " description=" + description, url);
    }

    public boolean sendAuth(String scope, String state) {
        return send("auth scope=" + scope + " state=" + state, scope);
    }

    public boolean stopAuth() {
        return send("stopAuth");
    }

    public boolean pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                       String packageValue, String sign) {
        return send("pay appId=" + appId + " partnerId=" + partnerId + " prepayId=" + prepayId,
                appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign);
    }

    private boolean send(String request, String... required) {
        if (!isWXAppInstalled()) {
            Log.i("WXApi", "not installed, dropped: " + request);
            return false;
        }
        for (String field : required) {
            if (TextUtils.isEmpty(field)) {
                Log.i("WXApi", "missing field, dropped: " + request);
                return false;
            }
        }
        // Only logs and reports success. WeChat's SDK instead hands the request to the WeChat app,
        // whose answer arrives later through a callback activity.
        Log.i("WXApi", "sendReq " + request);
        return true;
    }
}
