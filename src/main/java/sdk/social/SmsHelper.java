/*
 * Thin wrappers over the SMS SDK: one starts it with the application context, the other asks it
 * for a code for a phone number in a zone.
 */
package sdk.social;

import cn.smssdk.SMSSDK;

import com.game.survive.MyApplication;

public class SmsHelper {
    // 同意隐私协议后启动短信SDK
    public static void init() {
        SMSSDK.init(MyApplication.context);
    }

    // 请求验证码，结果通过注册的EventHandler返回
    public static void getCode(String zone, String phone) {
        SMSSDK.getVerificationCode(zone, phone);
    }
}
