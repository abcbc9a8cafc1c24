/*
 * Robolectric tests that drive JsAndroidBridge the way the game's script does, then check both the
 * JSON reply and what the call caused. Before each test, Js.start builds AppActivity. Calls go
 * through Js.call, which parses the reply so a test can read code and arg0. Side effects are read
 * back from Logcat: analytics calls under the tag MobclickAgent through lastStat, and scripts sent
 * to JS through Js.received. The app.log file and the emulator flag are checked as well. A test
 * that changes the static sPayBackUrl sets it again before it ends.
 */
package simple.util.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import com.game.survive.MyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Before
    public void start() {
        // Every test starts from a freshly created, started and resumed AppActivity, with earlier
        // SMS handlers dropped.
        Js.start();
    }

    /**
     * Sets the active network on the shadowed ConnectivityManager, then asks the bridge for its
     * status. A negative type means no active network at all. When connected is false, the network
     * is in the CONNECTING state and its isConnected flag is false, so net(TYPE_WIFI, false) tests
     * a Wi-Fi network that has not come up yet.
     */
    private static String net(int type, boolean connected) {
        DetailedState state = connected ? DetailedState.CONNECTED : DetailedState.CONNECTING;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(state, type, 0, true, connected));
        // arg0 of the reply carries the status as a string, for example "2" after net(TYPE_MOBILE,
        // true).
        return Js.call("GET_NET_STATUS", null).arg0;
    }

    /**
     * Builds the script the bridge is expected to hand to JS. rest holds the method suffix, its
     * closing quote and the remaining fields. For example,
     * js("ORIENTATION\",\"code\":0,\"arg0\":\"1\"") gives
     * jsb.onNativeObj({"method":"CALLBACK_ORIENTATION","code":0,"arg0":"1"}).
     */
    private static String js(String rest) {
        return "jsb.onNativeObj({\"method\":\"CALLBACK_" + rest + "})";
    }

    /**
     * Newest analytics message. When nothing has been logged under the tag, logs.size() - 1 is -1
     * and get throws.
     */
    private static String lastStat() {
        List<String> logs = Js.logs("MobclickAgent");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void netStatus() {
        assertEquals("0", net(-1, true));
        assertEquals("1", net(ConnectivityManager.TYPE_WIFI, true));
        assertEquals("2", net(ConnectivityManager.TYPE_MOBILE, true));
        // A Wi-Fi network that is still connecting must report "0", the same as no network, so the
        // status depends on the connected state and not on the type alone.
        assertEquals("0", net(ConnectivityManager.TYPE_WIFI, false));
    }

    @Test
    public void tokenVersionPaybackShake() {
        assertEquals("YOUR_APP_TOKEN", Js.call("GET_TOKEN", null).arg0);
        assertEquals("1.0.0", Js.call("GET_CV", null).arg0);
        // SETPBACK stores arg0 in the static JsAndroidBridge.sPayBackUrl and answers code 0.
        assertEquals(0, Js.call("SETPBACK", "{\"arg0\":\"pay/back\"}").code);
        assertEquals("pay/back", JsAndroidBridge.sPayBackUrl);
        // The field is static and outlives this test method, so it is set to a known value after
        // the check.
        JsAndroidBridge.sPayBackUrl = "payback";
        assertEquals(1, Js.call("SHAKE", null).code);
    }

    @Test
    public void logInOut() {
        // arg0 "1" signs in with arg1 as the uid; the call on the next lines uses "2" to sign off.
        assertEquals(0, Js.call("LOG_INOUT", "{\"arg0\":\"1\",\"arg1\":\"u42\"}").code);
        assertEquals("onProfileSignIn uid=u42", lastStat());
        Js.call("LOG_INOUT", "{\"arg0\":\"2\",\"arg1\":\"u42\"}");
        assertEquals("onProfileSignOff", lastStat());
    }

    @Test
    public void logPayAndError() {
        String pay = "{\"arg0\":\"6.5\",\"arg1\":\"gem\",\"arg2\":\"2\",\"arg3\":\"300\",\"arg4\":\"shop\",\"arg5\":\"x\"}";
        assertEquals(0, Js.call("LOG_PAY", pay).code);
        // Traced: arg0 "6.5" arrives as the double 6.5, arg2 "2" and arg3 "300" as the ints number
        // and price, and arg1, arg4 and arg5 as the strings item, source and extra.
        assertEquals("pay money=6.5 item=gem number=2 price=300 source=shop extra=x", lastStat());
        Js.call("LOG_ERROR", "{\"arg0\":\"TypeError: x is undefined\"}");
        assertEquals("reportError TypeError: x is undefined", lastStat());
    }

    @Test
    public void logEventDropsEmptyName() {
        assertEquals(0, Js.call("LOG_EVENT", "{\"arg0\":\"level\",\"arg1\":\"3\"}").code);
        assertEquals("onEvent level=3", lastStat());
        // Remembers how many analytics messages exist, so the next call can be shown to add none.
        int count = Js.logs("MobclickAgent").size();
        // An empty event name answers code 1 and must not reach analytics at all.
        assertEquals(1, Js.call("LOG_EVENT", "{\"arg0\":\"\",\"arg1\":\"3\"}").code);
        assertEquals(count, Js.logs("MobclickAgent").size());
    }

    @Test
    public void logAppendsLine() throws Exception {
        assertEquals(0, Js.call("LOG", "{\"arg0\":\"first\"}").code);
        Js.call("LOG", "{\"arg0\":\"second\"}");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
        // Only the tail is checked because app.log may already hold earlier lines; each LOG call
        // appends arg0 followed by a newline.
        assertTrue(new String(Files.readAllBytes(log.toPath()), UTF_8).endsWith("first\nsecond\n"));
    }

    @Test
    public void emulator() {
        // With Robolectric's default hardware the app does not report an emulator.
        assertEquals("0", Js.call("GET_EMULATOR", null).arg0);
        ShadowBuild.setHardware("ranchu");
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("1", Js.call("GET_EMULATOR", null).arg0);
    }

    @Test
    public void utf8BytesGiveSameReply() {
        String json = "{\"arg0\":\"关卡\",\"arg1\":\"通过\"}";
        // Same JSON as UTF-8 bytes. The Chinese name and value must decode unchanged into the
        // analytics message.
        String reply = JsAndroidBridge.callNativeFromJs2("LOG_EVENT", json.getBytes(UTF_8));
        assertEquals("onEvent 关卡=通过", lastStat());
        // The String entry point must give the same reply. This call logs the event a second time,
        // which is why lastStat is read before it.
        assertEquals(JsAndroidBridge.callNativeFromJs("LOG_EVENT", json), reply);
    }

    @Test
    public void setMethodsReachJs() {
        JsAndroidBridge.SetOrientation(1);
        JsAndroidBridge.SetOrientation(3);
        JsAndroidBridge.SetOrientation(2);
        JsAndroidBridge.SetAntiAddict(3, "a", "b", "c", 42);
        JsAndroidBridge.SetAuthResultOppo(5, "x", "y", "z");
        JsAndroidBridge.SetDownloadProgress(1048576, 2097152);
        // Traced from the calls above: orientation 1 gives "1", 3 gives "2" and 2 gives "0".
        // SetAntiAddict(3, "a", "b", "c", 42) yields code 3 with "c", "b", "42", and "a" is not
        // sent. SetAuthResultOppo(5, "x", "y", "z") puts an empty arg1 between "x" and "y".
        // Download sizes go out as decimal strings.
        List<String> expected = Arrays.asList(js("ORIENTATION\",\"code\":0,\"arg0\":\"1\""),
                js("ORIENTATION\",\"code\":0,\"arg0\":\"2\""), js("ORIENTATION\",\"code\":0,\"arg0\":\"0\""),
                js("ANTI_ADDICT\",\"code\":3,\"arg0\":\"c\",\"arg1\":\"b\",\"arg2\":\"42\""),
                js("AUTHRESULT_OPPO\",\"code\":5,\"arg0\":\"x\",\"arg1\":\"\",\"arg2\":\"y\",\"arg3\":\"z\""),
                js("DOWNLOADPROGRESS\",\"code\":0,\"arg0\":\"1048576\",\"arg1\":\"2097152\""));
        List<String> got = Js.received();
        // Js.received runs the main looper first, so scripts posted to it are counted. Only the
        // last six are compared, because scripts from earlier in the test may also be logged.
        assertEquals(expected, got.subList(got.size() - expected.size(), got.size()));
    }
}
