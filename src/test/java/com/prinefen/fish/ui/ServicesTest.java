/*
 * Robolectric tests of bridge calls into the SMS, WeChat, payment and third-party SDK code. They
 * check reply codes, posted callbacks and the log lines each SDK leaves. WeChat calls are tried
 * before and after a package named com.tencent.mm is installed, and payment results are awaited
 * because they arrive from another thread.
 */
package com.prinefen.fish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.game.survive.kb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import simple.util.bridge.Js;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * A complete WeChat order whose keys match PayOrder, package included.
     */
    static final String WX_ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\","
            + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    static String js(String json) {
        return "jsb.onNativeObj(" + json + ")";
    }

    static String quote(String s) {
        // Escapes inner quotes so that a whole JSON document fits into one string argument.
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    @Test
    public void getCodeSendsOrReportsTheRefusalStatus() {
        Js.start();
        assertEquals(0, Js.call("GET_CODE", "{\"arg0\":\"13800138000\",\"arg1\":\"86\"}").code);
        // A normal number gets callback code 0 with the number echoed back.
        assertTrue(Js.received().contains(js("{\"method\":\"CALLBACK_GET_CODE\",\"code\":0,\"arg0\":\"13800138000\"}")));
        Js.call("GET_CODE", "{\"arg0\":\"12\",\"arg1\":\"86\"}");
        // The short number 12 gets callback code 2 with the refusal status 603 in arg1.
        assertTrue(Js.received().contains(js("{\"method\":\"CALLBACK_GET_CODE\",\"code\":2,\"arg0\":\"12\",\"arg1\":\"603\"}")));
    }

    @Test
    public void wechatCallsGoOnlyWhenWechatIsInstalled() {
        AppActivity activity = Js.start();
        String[] methods = {"OPEN_WX", "SHARE_WX", "SHARE_WX_URL", "LOGIN_WX", "LOGIN_WX_STOP", "PAY"};
        String[] params = {"{}", "{\"arg0\":\"hi\",\"arg1\":\"1\"}", "{\"arg0\":\"https://a.b/c\",\"arg1\":\"0\","
                + "\"arg2\":\"t\",\"arg3\":\"d\"}", "{\"arg0\":\"st\"}", "{}", "{\"arg0\":\"102\",\"arg1\":" + quote(WX_ORDER) + "}"};
        assertEquals("0", Js.call("CHECK_WX", "{}").arg0);
        for (int i = 0; i < methods.length; i++) {
            // Without WeChat, every call fails with code 1 except LOGIN_WX_STOP, which replies 0
            // either way.
            assertEquals(methods[i], methods[i].equals("LOGIN_WX_STOP") ? 0 : 1, Js.call(methods[i], params[i]).code);
        }
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing a package under WeChat's package name is enough for every call, PAY included,
        // to reply 0.
        shadowOf(activity.getPackageManager()).installPackage(wx);
        assertEquals("1", Js.call("CHECK_WX", "{}").arg0);
        for (int i = 0; i < methods.length; i++) {
            assertEquals(methods[i], 0, Js.call(methods[i], params[i]).code);
        }
    }

    @Test
    public void alipayReportsCancelledOrFailedFromThePayThread() throws Exception {
        Js.start();
        // PAY replies 0 at once; the outcome arrives later as CALLBACK_PAY_RESULT, code 2 for this
        // order string and code 1 for the shorter one.
        assertEquals(0, Js.call("PAY", "{\"arg0\":\"101\",\"arg1\":\"out_trade_no=1&total_amount=6.00\"}").code);
        Js.await(() -> Js.received().contains(js("{\"method\":\"CALLBACK_PAY_RESULT\",\"code\":2}")));
        Js.call("PAY", "{\"arg0\":\"101\",\"arg1\":\"out_trade_no=1\"}");
        Js.await(() -> Js.received().contains(js("{\"method\":\"CALLBACK_PAY_RESULT\",\"code\":1}")));
    }

    @Test
    public void appAgreeStartsTheSdksAndGivesTheOaid() {
        AppActivity activity = Js.start();
        // Before APP_AGREE the OAID answer is empty and a failure toast is shown.
        assertEquals("", Js.call("GET_DEVICE2", "{}").arg0);
        assertEquals(activity.getString(R.string.oaid_fail), ShadowToast.getTextOfLatestToast());
        Js.call("APP_AGREE", "{}");
        Js.received();
        // APP_AGREE must start the sensor handler, the OAID lookup, the SMS SDK with this package,
        // and analytics with channel official.
        assertTrue(Js.logs("Cocos2dxActivity").contains("initSensorHandler"));
        assertTrue(Js.logs("OAID").contains("started"));
        assertTrue(Js.logs("SMSSDK").contains("init " + activity.getPackageName()));
        assertTrue(Js.logs("MobclickAgent").contains("init channel=official"));
        // After agreement the OAID answer is no longer empty.
        assertFalse(Js.call("GET_DEVICE2", "{}").arg0.isEmpty());
    }

    @Test
    public void need4gRunsTheMobileLoginCheck() {
        Js.start();
        Js.call("NEED_4G", "{}");
        // NEED_4G only has to leave some MobVerify log.
        assertFalse(Js.logs("MobVerify").isEmpty());
    }
}
