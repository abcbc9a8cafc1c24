/*
 * Carries calls both ways between the Cocos2d-x script layer and Android code. Calls from script
 * arrive in callNativeFromJs, or in callNativeFromJs2 as UTF-8 bytes, as a method name plus a JSON
 * argument string. A few names are answered here, and every other name goes to a handler installed
 * with SetOnMethod. Replies go back as a Gson-serialized CallNativeArg. In the other direction,
 * each Set* method fills a CallNativeMethod with a CALLBACK_ key, a code and string args, and
 * callJsFromNative queues it on the GL thread as jsb.onNativeObj(json). The only shared mutable
 * state is the forwarding handler and sPayBackUrl, and either can be replaced at any time.
 */
package simple.util.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import core.util.json.GsonHolder;
import core.common.network.NetworkUtil;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import simple.bean.CallNativeArg;
import simple.bean.CallNativeMethod;

/**
 * All members are static and this code never creates an instance.
 */
public class JsAndroidBridge 
{
	/**
	 * String codes returned in arg0 of the GET_NET_STATUS reply: "0" when not connected, "1" on
	 * Wi-Fi, "2" for any other connection.
	 */
	static final String Net_None    = "0";
	static final String Net_Wifi    = "1";
	static final String Net_Mobile  = "2";
	
	public static final int SHARE_SUCCESS       = 0;    //分享成功
	public static final int SHARE_CANCEL        = 1;    //分享取消
	public static final int SHARE_REJECT        = 2;    //分享被拒
	public static final int SHARE_UNSUPPORT     = 3;    //不支持
	public static final int SHARE_UNKNOWN       = 4;    //未知异常

	/**
	 * These continue the numbering after SHARE_UNKNOWN (4), so no value here equals a SHARE_
	 * value.
	 */
	public static final int AUTH_SCANNEED       = 5;
	public static final int AUTH_SCANFINISH     = 6;
	public static final int AUTH_SCANSUCCESS    = 7;
	public static final int AUTH_SCANFAIL       = 8;

	static final String TAG = "JsAndroidBridge";
	
	//JS -> Java
	// GET_NET_STATUS METHOD
	public static final String JS_2_NATIVE_GET_NET_STATUS   = "GET_NET_STATUS";
	// GET_TOKEN METHOD
	public static final String JS_2_NATIVE_GET_TOKEN        = "GET_TOKEN";
	// LOG METHOD
	public static final String JS_2_NATIVE_LOG              = "LOG";
	// LOG_INOUT METHOD
	public static final String JS_2_NATIVE_LOG_INOUT        = "LOG_INOUT";
	// LOG_PAY METHOD
	public static final String JS_2_NATIVE_LOG_PAY          = "LOG_PAY";
	// SHAKE METHOD
	public static final String JS_2_NATIVE_SHAKE            = "SHAKE";
	//GET_DEVICE METHOD
	public static final String JS_2_NATIVE_GET_DEVICE       = "GET_DEVICE";
	//Get CV METHOD
	public static final String JS_2_NATIVE_GET_CV			= "GET_CV";
	///////////////
	//Java -> JS
	static final String NATIVE_2_JS_PASTETEXT               = "CALLBACK_PASTETEXT";             //剪切板
	/**
	 * Each key becomes the method field of a CallNativeMethod sent through callJsFromNative; the
	 * per-channel AUTHRESULT keys reach JS as the key argument of SetAuthResultOther rather than
	 * through a dedicated builder.
	 */
	static final String NATIVE_2_JS_DOWNLOAD_PROGRESS       = "CALLBACK_DOWNLOADPROGRESS";      //Apk下载进度
	static final String NATIVE_2_JS_UPGRADE                 = "CALLBACK_UPGRADE";               //版本更新结果
	static final String NATIVE_2_JS_INSTALL_PERMISSION      = "CALLBACK_INSTALL_PERMISSION";    //安装权限
	static final String NATIVE_2_JS_CHECK_NEW               = "CALLBACK_CHECK_NEW";             //检查新版本
	static final String NATIVE_2_JS_ORIENTATION             = "CALLBACK_ORIENTATION";           //屏幕方向
	static final String NATIVE_2_JS_AGREE_PERMISSION        = "CALLBACK_AGREE_PERMISSION";      //隐私协议
	static final String NATIVE_2_JS_AGREE_THIRD             = "CALLBACK_AGREE_THIRD";           //第三方登陆
	static final String NATIVE_2_JS_AUTHRESULT              = "CALLBACK_AUTHRESULT";            //登录授权结果
	static final String NATIVE_2_JS_AUTHRESULT_MOBILE       = "CALLBACK_AUTHRESULT_MOBILE";     //从移动扫码回调
	static final String NATIVE_2_JS_AUTHRESULT_MOBILE_PRE   = "CALLBACK_AUTHRESULT_MOBILE_PRE";     //从移动扫码回调
	static final String NATIVE_2_JS_AUTHRESULT_VIVO         = "CALLBACK_AUTHRESULT_VIVO"; //从VIVO回调
	static final String NATIVE_2_JS_AUTHRESULT_OPPO         = "CALLBACK_AUTHRESULT_OPPO"; //从OPPO回调
	static final String NATIVE_2_JS_AUTHRESULT_YYB          = "CALLBACK_AUTHRESULT_YYB"; //从应用宝登录
	static final String NATIVE_2_JS_AUTHRESULT_RELOGIN      = "CALLBACK_AUTHRESULT_RELOGIN";    //重登录
	static final String NATIVE_2_JS_AUTHRESULT_XIAOMI       = "CALLBACK_AUTHRESULT_XIAOMI"; //从小米登录
	static final String NATIVE_2_JS_AUTHRESULT_HW           = "CALLBACK_AUTHRESULT_HW"; //从华为登录
	static final String NATIVE_2_JS_PAY_RESULT              = "CALLBACK_PAY_RESULT";            //支付结果
	static final String NATIVE_2_JS_SHARERESULT             = "CALLBACK_SHARERESULT";           //分享结果 0成功，1取消，2拒绝，3不支持，4其他
	static final String NATIVE_2_JS_ANTI_ADDICT 			= "CALLBACK_ANTI_ADDICT";           //防沉迷结果
	static final String NATIVE_2_JS_GET_CODE 			    = "CALLBACK_GET_CODE";           //返回验证码

	/**
	 * Like most names from here down, this one has no branch in callNativeFromJs and is answered
	 * only by sOnMethod, if one is set.
	 */
	public static final String JS_2_NATIVE_GET_DEVICE2      = "GET_DEVICE2";

	public static final String JS_2_NATIVE_LOG_ERROR            = "LOG_ERROR";
	public static final String JS_2_NATIVE_LOG_EVENT            = "LOG_EVENT";
	public static final String JS_2_NATIVE_LOGOUT               = "LOGOUT";
	public static final String JS_2_NATIVE_LOGIN_MOBILE         = "LOGIN_MOBILE";
	public static final String JS_2_NATIVE_LOGIN_MOBILE_PRE     = "LOGIN_MOBILE_PRE";
	public static final String JS_2_NATIVE_LOGIN_OTHER          = "LOGIN_OTHER";
	public static final String JS_2_NATIVE_LOGIN_OTHER_AUTO     = "LOGIN_OTHER_AUTO";
	public static final String JS_2_NATIVE_CANCEL_AUTH          = "CANCEL_AUTH";//取消授权
	public static final String JS_2_NATIVE_APP_AGREE            = "APP_AGREE";
	public static final String JS_2_NATIVE_NEED_4G              = "NEED_4G";
	public static final String JS_2_NATIVE_GOH5                 = "GOH5";
	public static final String JS_2_NATIVE_GET_UUID             = "GET_UUID";
	public static final String JS_2_NATIVE_EXIT                 = "EXIT";
	public static final String JS_2_NATIVE_LOGIN_WX             = "LOGIN_WX";
	public static final String JS_2_NATIVE_LOGIN_WX_STOP        = "LOGIN_WX_STOP";
	public static final String JS_2_NATIVE_PAY                  = "PAY";
	public static final String JS_2_NATIVE_SETPBACK             = "SETPBACK";
	public static final String JS_2_NATIVE_FORCE_UPDATE         = "FORCE_UPDATE";
	public static final String JS_2_NATIVE_LOGIN_VIVO           = "LOGIN_VIVO";
	public static final String JS_2_NATIVE_LOGIN_OPPO           = "LOGIN_OPPO";
	public static final String JS_2_NATIVE_CHECK_APP            = "CHECK_APP";
	public static final String JS_2_NATIVE_CHECK_APP_NEW        = "CHECK_APP_NEW";
	public static final String JS_2_NATIVE_CHECK_LOST           = "CHECK_LOST";
	public static final String JS_2_NATIVE_INSTALL_APK          = "INSTALL_APK";
	public static final String JS_2_NATIVE_COPY_TEXT            = "COPY_TEXT";
	public static final String JS_2_NATIVE_GET_PASTE_TEXT       = "GET_PASTE_TEXT";
	public static final String JS_2_NATIVE_GET_ORIENTATION      = "GET_ORIENTATION";
	public static final String JS_2_NATIVE_CHECK_WX             = "CHECK_WX";
	public static final String JS_2_NATIVE_SHARE_WX             = "SHARE_WX";
	public static final String JS_2_NATIVE_SHARE_WX_URL         = "SHARE_WX_URL";
	public static final String JS_2_NATIVE_GET_UMDEVICE         = "GET_UMDEVICE";
	public static final String JS_2_NATIVE_LOGOUT_VIVO          = "LOGOUT_VIVO";
	public static final String JS_2_NATIVE_LOGIN_YYB            = "LOGIN_YYB";
	public static final String JS_2_NATIVE_GET_TOKEN_OTHER      = "GET_TOKEN_YYB";//获取应用宝登录token
	public static final String JS_2_NATIVE_CHECK_PERMISSION     = "CHECK_PERMISSION";
	public static final String JS_2_NATIVE_GET_CHANNELID        = "GET_CHANNELID";
	public static final String JS_2_NATIVE_GET_FLAVOR           = "GET_FLAVOR";
	public static final String JS_2_NATIVE_GET_EMULATOR         = "GET_EMULATOR";
	public static final String JS_2_NATIVE_OPEN_WX              = "OPEN_WX";
	public static final String JS_2_NATIVE_GET_PHONEMODEL       = "GET_PHONEMODEL";
	public static final String JS_2_NATIVE_GET_CODE             = "GET_CODE";

	///////////////////////
	public static final String RESULT_CODE                      = "code";
	/**
	 * The METHOD_ARG constants below hold exactly the same strings, "arg0" to "arg5".
	 */
	public static final String RESULT_ARG0                      = "arg0";
	public static final String RESULT_ARG1                      = "arg1";
	public static final String RESULT_ARG2                      = "arg2";
	public static final String RESULT_ARG3                      = "arg3";
	public static final String RESULT_ARG4                      = "arg4";
	public static final String RESULT_ARG5                      = "arg5";

	public static final String METHOD_ARG0                      = "arg0";
	public static final String METHOD_ARG1                      = "arg1";
	public static final String METHOD_ARG2                      = "arg2";
	public static final String METHOD_ARG3                      = "arg3";
	public static final String METHOD_ARG4                      = "arg4";
	public static final String METHOD_ARG5                      = "arg5";

	/**
	 * Replaced by the SETPBACK call with whatever Gson parsed into arg0, which may be null if the
	 * JSON has no arg0.
	 */
	public static String sPayBackUrl = "payback";

	/**
	 * Gets the raw method name and JSON string from script; its return value is handed back to JS
	 * unchanged, so it must produce the reply JSON itself.
	 */
	public interface NativeCallHandler {
        String handle(String method, String json);
    }
	
	/**
	 * Null until SetOnMethod runs; while null, unmatched calls get an empty serialized
	 * CallNativeArg instead of being forwarded.
	 */
	static JsAndroidBridge.NativeCallHandler sOnMethod;
	/**
	 * Replaces any earlier handler, and passing null turns forwarding off.
	 */
	public static void SetOnMethod(JsAndroidBridge.NativeCallHandler handler) {
    	sOnMethod = handler;
    }
	
	/**
	 * Runs synchronously on the calling thread and returns JSON to script; each known name fills a
	 * fresh CallNativeArg, and only unmatched names bypass it by returning the handler's string
	 * directly.
	 */
	public static String callNativeFromJs(String method, String data) {
		CallNativeArg result = new CallNativeArg();
		// TextUtils.equals is null-safe, so a null method matches no branch and falls through to
		// the handler.
		if (TextUtils.equals(method, JS_2_NATIVE_GET_NET_STATUS)) {
			result.code = 0;
    		// The connection test runs first so Wi-Fi is reported only when connected; for
    		// example, a device on mobile data gives isConnected true and isWifi false, so arg0 is
    		// "2".
    		if (!NetworkUtil.isConnected()) {
    			result.arg0 = Net_None; 
    		}else if (NetworkUtil.isWifi()) {
    			result.arg0 = Net_Wifi;
    		}else {
    			result.arg0 = Net_Mobile;
    		}
		}else if (TextUtils.equals(method, JS_2_NATIVE_GET_TOKEN)) {
			result.code = 0;
			// data is ignored and arg0 is always the same constant string.
			result.arg0 = "YOUR_APP_TOKEN";
		}else if (TextUtils.equals(method, JS_2_NATIVE_LOG_INOUT)) {
			// Gson returns null for null or empty data, so param.arg0 would then throw a
			// NullPointerException out of this method.
			CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
			// Only arg0 equal to "1" records a login, passing arg1 to onLogin; any other value,
			// null included, records a logout.
			if (TextUtils.equals(param.arg0, "1")) {
				core.app.AppGlobals.stats.onLogin(param.arg1);
			}else {
				core.app.AppGlobals.stats.onLogout();
			}
			result.code = 0;
		}else if (TextUtils.equals(method, JS_2_NATIVE_LOG_PAY)) {
			CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
			// arg0 is parsed as a double and arg2 and arg3 as ints, so data like
			// {"arg0":"6.0","arg2":"1","arg3":"2"} passes 6.0, 1 and 2; a non-numeric or missing
			// value throws NumberFormatException or NullPointerException, which is not caught
			// here.
			core.app.AppGlobals.stats.onPay(Double.parseDouble(param.arg0), param.arg1,Integer.parseInt(param.arg2), Integer.parseInt(param.arg3), param.arg4, param.arg5);
			result.code = 0;
		}else if (TextUtils.equals(method, JS_2_NATIVE_LOG_ERROR)) {
			CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
			// result.code is not assigned in this branch, so the reply carries whatever code
			// CallNativeArg starts with.
			core.app.AppGlobals.errorReporter.report(param.arg0);
		}else if (TextUtils.equals(method, JS_2_NATIVE_LOG_EVENT)) {
			CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
			// An empty or missing event name records nothing and leaves code unassigned, so script
			// can tell the two cases apart.
			if (!TextUtils.isEmpty(param.arg0)) {
				result.code = 0;
				core.app.AppGlobals.stats.onEvent(param.arg0, param.arg1);
			}
		}else if (TextUtils.equals(method, JS_2_NATIVE_SHAKE)) {
			// no-op
		}else if (TextUtils.equals(method, JS_2_NATIVE_SETPBACK)) {
			// The new value takes effect for any later reader of sPayBackUrl; nothing here checks
			// it.
			CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
			sPayBackUrl = param.arg0;
			result.code = 0;
		}else if (TextUtils.equals(method, JS_2_NATIVE_GET_CV)) {
			result.code = 0;
			// Returns the value of AppGlobals.cv as it stands at call time.
			result.arg0 = core.app.AppGlobals.cv;
		}else {
			if (sOnMethod != null) {
				// The handler's string is returned as is, so result is dropped for every forwarded
				// call.
				return sOnMethod.handle(method, data);
			}
		}
		// Serialization happens once here for every branch except the forwarded one, including the
		// no-op SHAKE branch.
		return GsonHolder.get().toJson(result);
	}

	/**
	 * Byte-array entry point: it decodes the bytes and then follows exactly the callNativeFromJs
	 * path.
	 */
	public static String callNativeFromJs2(final String method, byte[] msg) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// reached in practice; a null msg throws NullPointerException instead, which is not
			// caught.
			String data = new String(msg, "UTF-8");
			return callNativeFromJs(method, data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG, "Couldn't convert the byte to String");
		}
		// Reached only after the decoding exception, and returns the same default reply an
		// unhandled call gets when no handler is set.
		CallNativeArg result = new CallNativeArg();
		return GsonHolder.get().toJson(result);
	}

    /**
     * Returns at once; the script call runs later on the Cocos2d-x GL thread, so several calls
     * from one thread arrive in the order they were posted.
     */
    public static void callJsFromNative(final String json) {
    	Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// The JSON text is pasted in as a JS argument expression, so callers must pass a
				// complete JSON value; each Set* method passes a Gson object literal.
				Cocos2dxJavascriptJavaBridge.evalString("jsb.onNativeObj("+json+")");
			}
    	});
    }

    public static void SetPasteText(String text) {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_PASTETEXT;
		method.arg0 = text;
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    /**
     * Both counts are sent as decimal strings with no arithmetic, so now=512 and all=2048 arrive
     * as arg0 "512" and arg1 "2048", and all=0 is passed through unchanged.
     */
    public static void SetDownloadProgress(long now, long all) {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_DOWNLOAD_PROGRESS;
		method.arg0 = String.valueOf(now);
		method.arg1 = String.valueOf(all);
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    /**
     * Sends only the key, with no code or args.
     */
    public static void SetUpgradeResult() {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_UPGRADE;
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    /**
     * Sends the CALLBACK_CHECK_NEW key with no code or args.
     */
    public static void SetCheckThird() {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_CHECK_NEW;
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    public static void SetOrientation(int orientation) {
    	String rot = "0";
    	// Only ROTATION_90 and ROTATION_270 are mapped, to "1" and "2"; every other value, including
    	// ROTATION_180, gives "0".
    	if (orientation == Surface.ROTATION_90)
    		rot = "1";
    	else if (orientation == Surface.ROTATION_270)
    		rot = "2";
    	// Only arg0 is set; code stays at CallNativeMethod's default.
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_ORIENTATION;
		method.arg0 = rot;
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    /**
     * Key-only message, like SetUpgradeResult.
     */
    public static void SetAgreePermission() {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AGREE_PERMISSION;
		callJsFromNative(GsonHolder.get().toJson(method));
    }
    
    /**
     * The agree value travels in code, not in an arg field.
     */
    public static void SetAgreeThird(int agree) {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AGREE_THIRD;
		method.code = agree;
		callJsFromNative(GsonHolder.get().toJson(method));
    }

	/**
	 * Passes "" rather than null for arg3, so arg3 is always present as an empty string.
	 */
	public static void SetAuthResultOther(String key, int code, String arg0, String arg1, String arg2) {
		SetAuthResultOther(key, code, arg0, arg1, arg2, "");
	}

	public static void SetAuthResultOther(String key, int code, String arg0, String arg1, String arg2, String arg3) {
		// Logs only the code before sending; the args are not logged.
		Log.i(TAG, "code="+code);
		CallNativeMethod method = new CallNativeMethod();
		method.method = key;
		method.code = code;
		method.arg0 = arg0;
		method.arg1 = arg1;
		method.arg2 = arg2;
		method.arg3 = arg3;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

    /**
     * Fills openid with "" so arg0 is an empty string rather than null.
     */
    public static void SetAuthResult(int code) {
    	SetAuthResult(code, "");
    }

	public static void SetAuthResult(int code, String openid) {
		Log.i(TAG, "code=" + code);
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AUTHRESULT;
		method.code = code;
		method.arg0 = openid;
		callJsFromNative(GsonHolder.get().toJson(method));
	}
    
    /**
     * The shorter overloads fill the missing args with null, unlike the auth overloads, which use
     * "".
     */
    public static void SetPayResult(int code) {
    	SetPayResult(code, null, null);
    }

	public static void SetPayResult(int code, String arg0) {
		SetPayResult(code, arg0, null);
	}

	public static void SetPayResult(int code, String arg0, String arg1) {
    	CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_PAY_RESULT;
		method.code = code;
		method.arg0 = arg0;
		method.arg1 = arg1;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

	/**
	 * Uses the same CALLBACK_PAY_RESULT key as SetPayResult and adds arg2, so script can tell the
	 * two only by whether arg2 is set.
	 */
	public static void SetPayResultVivo(int code, String arg0, String arg1, String arg2) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_PAY_RESULT;
		method.code = code;
		method.arg0 = arg0;
		method.arg1 = arg1;
		method.arg2 = arg2;
		callJsFromNative(GsonHolder.get().toJson(method));
	}
	
	/**
	 * Sends only the code; the key's trailing comment lists 0 to 4, the same values as the SHARE_
	 * constants.
	 */
	public static void SetShareResult(int code) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_SHARERESULT;
		method.code = code;
		callJsFromNative(GsonHolder.get().toJson(method));
	}
	
	/**
	 * Fills four args, while the _PRE variant below sends two under its own key.
	 */
	public static void SetAuthResultMobile(int code, String arg0, String arg1, String arg2, String arg3) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AUTHRESULT_MOBILE;
		method.code = code;
		method.arg0 = arg0;
		method.arg1 = arg1;
		method.arg2 = arg2;
		method.arg3 = arg3;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

	public static void SetAuthResultMobilePre(int code, String arg0, String arg1) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AUTHRESULT_MOBILE_PRE;
		method.code = code;
		method.arg0 = arg0;
		method.arg1 = arg1;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

	/**
	 * Sends null in arg0 to arg2 and "" in arg3 through the five-argument overload.
	 */
	public static void SetAuthResultVivo(int code) {
		SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_VIVO, code, null, null, null);
	}

	public static void SetAuthResultVivo(int code, String arg0, String arg1, String arg2) {
    	SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_VIVO, code, arg0, arg1, arg2);
	}

	/**
	 * The args shift: arg1 goes to JSON arg0, arg1 is forced to "", arg2 stays arg2 and arg3 stays
	 * arg3; so (0,"a","b","c") sends arg0 "a", arg1 "", arg2 "b", arg3 "c".
	 */
	public static void SetAuthResultOppo(int code, String arg1, String arg2, String arg3) {
		SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_OPPO, code, arg1, "", arg2, arg3);
	}

	/**
	 * Same argument shift as SetAuthResultOppo, under its own key.
	 */
	public static void SetAuthResultXiaomi(int code, String arg1, String arg2, String arg3) {
		SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_XIAOMI, code, arg1, "", arg2, arg3);
	}

	/**
	 * uid goes to arg0, arg1 and arg2 are null, and arg3 is "".
	 */
	public static void SetAuthResultHw(int code, String uid) {
    	SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_HW, code, uid, null, null);
	}

	/**
	 * Maps straight through: uid, block, openid and token become arg0 to arg3.
	 */
	public static void SetAuthResultHw(int code, String uid, String block, String openid, String token) {
    	SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_HW, code, uid, block, openid, token);
	}

	/**
	 * block, openid and token become arg0 to arg2, and arg3 is "".
	 */
	public static void SetAuthResultYYB(int code, String block, String openid, String token) {
		SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_YYB, code, block, openid, token);
	}

	public static void SetAuthResultYYB(int code) {
		SetAuthResultOther(NATIVE_2_JS_AUTHRESULT_YYB, code, null, null, null);
	}

	/**
	 * Key-only message telling script to log in again.
	 */
	public static void SetAuthRelogin() {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_AUTHRESULT_RELOGIN;
		callJsFromNative(GsonHolder.get().toJson(method));
	}
	
	/**
	 * type goes into code, not the code parameter, which travels as a string in arg2; arg0 is c
	 * when type is 3 and a otherwise, so (3,"x","y","z",5) sends code 3, arg0 "z", arg1 "y", arg2
	 * "5".
	 */
	public static void SetAntiAddict(int type, String a, String b, String c, int code) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_ANTI_ADDICT;
		method.code = type;
		method.arg0 = (type == 3) ? c : a;
		method.arg1 = b;
		method.arg2 = String.valueOf(code);
		callJsFromNative(GsonHolder.get().toJson(method));
	}

	/**
	 * code, token and block map to code, arg0 and arg1.
	 */
	public static void SetGetCode(int code, String token, String block) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_GET_CODE;
		method.code = code;
		method.arg0 = token;
		method.arg1 = block;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

	/**
	 * The string is sent unchanged in arg0; code is not set.
	 */
	public static void SetInstallPermission(String now) {
		CallNativeMethod method = new CallNativeMethod();
		method.method = NATIVE_2_JS_INSTALL_PERMISSION;
		method.arg0 = now;
		callJsFromNative(GsonHolder.get().toJson(method));
	}

}
