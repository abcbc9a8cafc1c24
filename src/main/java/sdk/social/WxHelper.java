/*
 * Wraps WeChat calls through a WXApi that is built anew on the application context for every call.
 * It covers the install check, opening the app, sharing text or a web page, starting and stopping
 * login, and payment. pay first parses the server's order JSON into PayOrder and then passes its
 * seven fields on in a fixed order. Each method returns the boolean that the WXApi call returns.
 */
package sdk.social;

import com.game.survive.MyApplication;
import core.util.json.GsonHolder;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.openapi.WXApi;

public class WxHelper {
    private static WXApi api() {
        return new WXApi(MyApplication.context);
    }

    public static boolean isInstalled() {
        return api().isWXAppInstalled();
    }

    public static boolean open() {
        return api().openWXApp();
    }

    public static boolean share(String text, boolean toTimeline) {
        return api().sendText(text, toTimeline);
    }

    public static boolean shareUrl(String url, boolean toTimeline, String title, String description) {
        return api().sendWebpage(url, toTimeline, title, description);
    }

    public static boolean login(String state) {
        return api().sendAuth("snsapi_userinfo", state);
    }

    public static void stopLogin() {
        api().stopAuth();
    }

    // order: 服务端下发的微信支付参数（JSON）
    public static boolean pay(String order) {
        PayOrder o;
        try {
            o = GsonHolder.get().fromJson(order, PayOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Gson returns null for a null or empty string, so this case also ends without a call.
        if (o == null) {
            return false;
        }
        return api().pay(o.appid, o.partnerid, o.prepayid, o.noncestr, o.timestamp, o.packageValue, o.sign);
    }

    static class PayOrder {
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        /**
         * The JSON key is package, which is a Java keyword, so it maps to packageValue.
         */
        @SerializedName("package")
        String packageValue;
        String sign;
    }
}
