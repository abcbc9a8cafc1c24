/*
 * Hosts the Cocos2d-x game view and acts as the native side of a string-based bridge. The script
 * calls a handler with a method name and a JSON argument, and the handler replies with a
 * serialized CallNativeArg whose code is 0 on success. Results that arrive later go back through
 * the JsAndroidBridge Set callbacks instead of the reply: SMS verification results, payments,
 * download progress, clipboard text and permission outcomes. Permission requests start in bridge
 * methods and finish in onRequestPermissionsResult, where instance flags and static toast flags
 * keep each request and warning from repeating. The activity sets up its handlers only when it is
 * the task root, and onDestroy unregisters SMS handlers only under the same condition.
 */
package com.prinefen.fish.ui;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alipay.sdk.app.PayTask;
import com.game.survive.MyApplication;
import com.game.survive.kb.R;
import com.google.gson.reflect.TypeToken;
import com.mob.mobverify.Helper;
import com.umeng.analytics.MobclickAgent;

import core.app.AppGlobals;
import core.net.DownloadListener;
import core.util.app.AppUtils;
import core.util.common.DeviceUtils;
import core.util.common.PathUtils;
import core.util.common.UiUtils;
import core.util.json.GsonHolder;

import d.a.h.d_2;
import d.a.h.e_2;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import sdk.social.SmsHelper;
import sdk.social.WxHelper;
import sdk.vendor.core.VendorInit;

import simple.bean.CallNativeArg;
import simple.bean.CommonBeanT;
import simple.bean.MobBean;
import simple.util.bridge.JsAndroidBridge;
import simple.util.net.observable.RecursiveProgress;

public class AppActivity extends Cocos2dxActivity{
    // 申请SD卡读取权限和电话权限的requestCode
    private static int multiPermissionRequestCode = 1;
    // 申请电话权限的requestCode
    private static int phonePermissionRequestCode = 2;
    // 申请SD卡读取权限的requestCode
    private static int sdPermissionRequestCode = 3;
    // 申请安装未知应用权限
    private static int installPermissionRequestCode = 1;
    // 存储卡权限不足提示只显示一次
    static int sdPermissionToastShown = 0;
    // 电话权限不足提示只显示一次
    static int phonePermissionToastShown = 0;

    /**
     * Holds the number from the latest GET_CODE call, and the SMS callback reads it when the
     * result arrives. A second GET_CODE before the first answer therefore makes both results
     * report the newer number.
     */
    String phoneNumber = "";
    /**
     * Created by FORCE_UPDATE and kept in fields so the download callbacks can update and cancel
     * the same progress notification; a later FORCE_UPDATE replaces both.
     */
    NotificationManager notificationManager = null;
    NotificationCompat.Builder notificationBuilder = null;
    /**
     * Set once requestStartupPermissions runs. It also stops requestPhoneStatePermission, because
     * the startup request already includes READ_PHONE_STATE.
     */
    boolean permissionFlowStarted = false;
    boolean pendingFlag = false;
    /**
     * Makes requestPhoneStatePermission ask at most once per activity instance. It is set even
     * when the API level makes the method return without asking.
     */
    boolean phonePermissionRequested = false;

    /**
     * Asks only for READ_PHONE_STATE, under phonePermissionRequestCode, and only when the
     * permission check result is not PERMISSION_GRANTED. onRequestPermissionsResult handles the
     * outcome by showing a one-time toast on denial; nothing goes back to the script.
     */
    void requestPhoneStatePermission() {
        if (phonePermissionRequested || permissionFlowStarted) {
            return;
        }
        phonePermissionRequested = true;
        // Below Android 6.0 permissions are granted at install time, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        if (androidx.core.content.a_2.a(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, phonePermissionRequestCode);
        }
    }

    /**
     * Returns true when installing packages is allowed: always below Android 8.0, otherwise only
     * when canRequestPackageInstalls is true. When it is false and goTo is set, the system page
     * for this package is also opened so the user can allow it. The caller still gets false and
     * has to retry later.
     */
    boolean requestInstallPermission(boolean goTo) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断应用是否有权限安装未知应用
            if(!getPackageManager().canRequestPackageInstalls()) {
                if(goTo) {
                    //注意这个是8.0新API
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, installPermissionRequestCode);
                }
                return false;
            }
        }
        return true;
    }
    /**
     * Always ends by telling the script through SetAgreePermission. That happens at once when the
     * flow already ran, below Android 6.0, or when write storage and phone state are both granted;
     * otherwise it happens after the dialog, in onRequestPermissionsResult. Only the write and
     * phone checks decide whether to ask, but all three permissions are requested in this fixed
     * order, which the result handler relies on by index.
     */
    void requestStartupPermissions() {
        if (permissionFlowStarted) {
            JsAndroidBridge.SetAgreePermission();
            return;
        }
        permissionFlowStarted = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            JsAndroidBridge.SetAgreePermission();
            return;
        }
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        int w = androidx.core.content.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phone = androidx.core.content.a_2.a(this, Manifest.permission.READ_PHONE_STATE);
        if (w != PackageManager.PERMISSION_GRANTED || phone != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, multiPermissionRequestCode);
        } else {
            JsAndroidBridge.SetAgreePermission();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An instance that is not the task root shows an error and closes before registering
        // anything, so the handlers set up by the root instance stay in place.
        if (!isTaskRoot()) {
            Toast.makeText(this, R.string.gl_view_err, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // SMS results arrive here asynchronously, and only the get-verification-code event is
        // reported. SetGetCode gets 0 on success, 2 plus the parsed status when the failure
        // message is JSON, and 1 when that parse fails.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                super.afterEvent(event, result, data);
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        JsAndroidBridge.SetGetCode(0, phoneNumber, null);
                    } else {
                        Throwable throwable = (Throwable) data;
                        // A message that is not JSON throws in fromJson. A null message gives a
                        // null head, and reading its status throws. Both cases fall into the catch
                        // and report 1.
                        try {
                            // 根据失败数据中的“status”判断不同的失败原因
                            MobBean head = GsonHolder.get().fromJson(throwable.getMessage(), MobBean.class);

                            JsAndroidBridge.SetGetCode(2, phoneNumber, head.status + "");
                        } catch (Throwable e) {
                            e.printStackTrace();
                            JsAndroidBridge.SetGetCode(1, phoneNumber, null);
                        }
                    }
                }
            }

            @Override
            public void beforeEvent(int event, Object data) {
                super.beforeEvent(event, data);
            }

            @Override
            public void onRegister() {
                super.onRegister();
            }

            @Override
            public void onUnregister() {
                super.onUnregister();
            }
        });
        // Every call is dispatched on the method string and answered with the serialized arg.
        // Unlisted methods, and branches that never set a code, reply with CallNativeArg's default
        // code. UI work is posted with runOnUiThread so it runs on the main thread whatever thread
        // calls handle.
        JsAndroidBridge.SetOnMethod(new JsAndroidBridge.NativeCallHandler() {
            @Override
            public String handle(String method, String data) {
                CallNativeArg arg = new CallNativeArg();
                // Stores the number before sending so the SMS callback can report it. Reply code 0
                // only means the request was handed to SmsHelper; the real outcome comes later
                // through SetGetCode.
                if (TextUtils.equals(method, "GET_CODE")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    phoneNumber = param.arg0;
                    SmsHelper.getCode(param.arg1, phoneNumber);

                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "CHECK_APP")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    arg.code = 0;
                    arg.arg0 = AppUtils.isAppInstalled(param.arg0) ? "1":"0";
                }
                else if (TextUtils.equals(method, "SHARE_WX")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    // Passes true to share when arg1 is "1", and sets code 0 only when share
                    // returns true.
                    if(WxHelper.share(param.arg0, TextUtils.equals(param.arg1, "1"))){
                        arg.code = 0;
                    }
                }
                else if (TextUtils.equals(method, "SHARE_WX_URL")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    if(WxHelper.shareUrl(param.arg0, TextUtils.equals(param.arg1, "1"),
                            param.arg2, param.arg3)){
                        arg.code = 0;
                    }
                }
                else if (TextUtils.equals(method, "CHECK_WX")) {
                    arg.code = 0;
                    arg.arg0 = WxHelper.isInstalled()?"1":"0";
                }
                else if (TextUtils.equals(method, "OPEN_WX")) {
                    arg.code = WxHelper.open() ? 0 : 1;
                }
                else if (TextUtils.equals(method, "LOGIN_WX")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    arg.code = WxHelper.login(param.arg0) ? 0 : 1;
                }
                else if (TextUtils.equals(method, "LOGIN_WX_STOP")) {
                    WxHelper.stopLogin();
                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "LOGIN_MOBILE_PRE")) {
                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "LOGIN_MOBILE")) {
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "GET_ORIENTATION")) {
                    // Maps the display rotation to the script's codes: ROTATION_90 gives "1",
                    // ROTATION_270 gives "2", and ROTATION_0 and ROTATION_180 both give "0".
                    int orientation = UiUtils.getRotation(AppActivity.this);
                    String o = "0";
                    if(orientation == Surface.ROTATION_90){
                        o = "1";
                    }
                    else if(orientation == Surface.ROTATION_270){
                        o = "2";
                    }
                    arg.code = 0;
                    arg.arg0 = o;
                }
                else if (TextUtils.equals(method, "GET_UUID")) {
                    arg.code = 0;
                    arg.arg0 = DeviceUtils.getUuid(AppActivity.this);
                }
                else if (TextUtils.equals(method, "GET_PHONEMODEL")) {
                    arg.code = 0;
                    // Joins brand, model and release with colons, so a device on release 13 yields
                    // BRAND:MODEL:Android 13.
                    arg.arg0 = Build.BRAND + ":"+ Build.MODEL + ":Android "+ Build.VERSION.RELEASE;
                }
                else if (TextUtils.equals(method, "GET_DEVICE")) {
                    arg.code = 0;
                    arg.arg0 = Build.MANUFACTURER;
                }
                else if (TextUtils.equals(method, "GET_DEVICE2")) {
                    // The reply can still be empty. Above Android 9 a second lookup is tried, and
                    // a toast reports when that also fails. On Android 9 and lower the phone-state
                    // permission is requested instead, so a value can only come on a later call.
                    arg.code = 0;
                    arg.arg0 = com.github.gzuliyujiang.oaid.b_2.b(MyApplication.context);

                    if(TextUtils.isEmpty(arg.arg0)){
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            String result = com.github.gzuliyujiang.oaid.b_2.c(MyApplication.context);
                            if (!TextUtils.isEmpty(result)) {
                                arg.arg0 = result;
                            }
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppActivity.this, R.string.oaid_fail, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                        else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 取不到设备标识时申请电话权限
                                    requestPhoneStatePermission();
                                }
                            });
                        }
                    }
                }
                else if (TextUtils.equals(method, "GET_FLAVOR")) {
                    // GET_FLAVOR and GET_CHANNELID both read the UMENG_CHANNEL manifest meta-data.
                    // If the package has no meta-data the lookup throws, is caught and logged, and
                    // code stays at its default.
                    try {
                        ApplicationInfo appInfo = AppActivity.this.getPackageManager()
                                .getApplicationInfo(AppActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                        String msg=appInfo.metaData.getString("UMENG_CHANNEL");
                        arg.code = 0;
                        arg.arg0 = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (TextUtils.equals(method, "GET_CHANNELID")) {
                    try {
                        ApplicationInfo appInfo = AppActivity.this.getPackageManager()
                                .getApplicationInfo(AppActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                        String msg=appInfo.metaData.getString("UMENG_CHANNEL");
                        arg.code = 0;
                        arg.arg0 = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (TextUtils.equals(method, "COPY_TEXT")) {
                    // Reply code 0 is sent before the copy runs on the UI thread. The runnable
                    // captures param, so param must stay effectively final.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager clipboard = (ClipboardManager)getSystemService(AppActivity.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText(null, param.arg0);
                            clipboard.setPrimaryClip(clipData);
                        }
                    });

                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "GET_PASTE_TEXT")) {
                    // The clipboard text comes back through SetPasteText, not in the reply. It is
                    // an empty string when the clip is missing or empty, or when its first item
                    // has no text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager clipboard = (ClipboardManager)getSystemService(AppActivity.CLIPBOARD_SERVICE);
                            ClipData clipData = clipboard.getPrimaryClip();
                            CharSequence text = "";
                            if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null){
                                text = clipData.getItemAt(0).getText();
                            }
                            JsAndroidBridge.SetPasteText(text.toString());
                        }
                    });

                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "GET_UMDEVICE")) {
                    arg.code = 0;
                    arg.arg0 = "";
                }
                else if (TextUtils.equals(method, "GET_EMULATOR")) {
                    arg.code = 0;
                    arg.arg0 = MyApplication.isEmulator?"1":"0";
                }
                else if (TextUtils.equals(method, "FORCE_UPDATE")) {
                    // Shows a progress notification and downloads the package at arg0 to
                    // appNew.apk in the download directory. It then installs the file or reports
                    // failure. Reply code 0 only means the download was started.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);

                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // From Android 8.0 a notification must name an existing channel, so the
                    // "update" channel used by the builder below is created first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // NotificationChannel被创建。
                        NotificationChannel channel = new NotificationChannel("update", "update_name", NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }

                    notificationBuilder = new NotificationCompat.Builder(AppActivity.this, "update")
                            .e(UiUtils.getString(R.string.update))
                            .d("0%")
                            .setProgress(100, 0, false)
                            .j( R.mipmap.ic_launcher)
                            .h(true)
                            .g(true);
                    Notification notification = notificationBuilder.a();

                    // Cancelling before notifying clears any notification left under the same id
                    // by an earlier update.
                    notificationManager.cancel(R.id.notify);
                    notificationManager.notify(R.id.notify, notification);

                    RecursiveProgress.progress(param.arg0)
                            .download(PathUtils.getDownloadDir()+"appNew.apk", new DownloadListener(){

                                @Override
                                public void onProgress(long current, long total) {
                                    // Integer math: 512 of 2048 bytes gives 51200/2048 = 25, shown
                                    // as "25%". SetDownloadProgress still gets the raw byte
                                    // counts.
                                    long percent = current*100/total;
                                    notificationBuilder.setProgress(100, (int) percent, false);
                                    notificationBuilder.d(percent+"%");
                                    notificationManager.notify(R.id.notify, notificationBuilder.a());
                                    JsAndroidBridge.SetDownloadProgress(current, total);
                                }

                                @Override
                                public void onFinish(boolean success, String msg) {
                                }
                            })
                            .a(null)
                            .h(new e_2<String, CommonBeanT<String>>() {
                                // Turns the download's final string result into a CommonBeanT
                                // whose code and data the consumer below checks.
                                @Override
                                public CommonBeanT<String> a(String result) {
                                    return AppGlobals.json.fromJson(result, new TypeToken<CommonBeanT<String>>(){}.getType());
                                }
                            })
                            .k(new d_2<CommonBeanT<String>>() {
                                @Override
                                public void accept(final CommonBeanT<String> s) {

                                    // The notification is removed whatever the outcome. Success
                                    // needs code 0 and an existing file at data, which holds the
                                    // apk path.
                                    notificationManager.cancel(R.id.notify);
                                    if(s.code == 0 && AppUtils.fileExists(s.data)){
                                        Log.i("AppActivity", "下载更新包成功 apk="+s.data);

                                        // On Android 8.0 and up without install permission, the
                                        // path goes to the script through SetInstallPermission
                                        // instead of opening settings, so the script can call
                                        // INSTALL_APK later.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                        {
                                            //判断应用是否有权限安装未知应用
                                            if(!requestInstallPermission(false)) {
                                                JsAndroidBridge.SetInstallPermission(s.data);
                                                return;
                                            }
                                        }

                                        AppUtils.installApk(s.data);
                                    }
                                    else{
                                        Log.i("AppActivity", "下载更新包失败");
                                        JsAndroidBridge.SetUpgradeResult();
                                    }
                                }
                            })
                            .d();
                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "INSTALL_APK")) {
                    // Below Android 8.0 the apk installs at once. Otherwise
                    // requestInstallPermission(true) either confirms the permission or opens the
                    // settings page and skips the install. The reply is 0 in every case.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);

                    //判断应用是否有权限安装未知应用，没有则跳转设置页
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || requestInstallPermission(true)) {
                        AppUtils.installApk(param.arg0);
                    }
                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "PAY")) {
                    // arg0 selects the payment path as a string. "102" passes arg1 to WxHelper.pay
                    // and replies 0 only when that call returns true; "101" runs PayTask with arg1
                    // as the order info.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    if (TextUtils.equals(param.arg0, String.valueOf(102))) {
                        if(WxHelper.pay(param.arg1)){
                            arg.code = 0;
                        }
                    }
                    else if (TextUtils.equals(param.arg0, String.valueOf(101))) {
                        final String orderInfo = param.arg1;   // 订单信息

                        // payV2 runs on a new thread and blocks until it returns. The outcome
                        // reaches the script only through SetPayResult: 0 for success, 2 for
                        // status 6001, and 1 for any other status, including a missing one.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(AppActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, false);
                                Log.i("msp", result.toString());

                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    JsAndroidBridge.SetPayResult(0);
                                } else {
                                    // 6001为用户取消
                                    JsAndroidBridge.SetPayResult(TextUtils.equals(resultStatus, "6001")?2:1);
                                }
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        arg.code = 0;
                    }
                    else if (TextUtils.equals(param.arg0, String.valueOf(103))) {

                    }
                    else if (TextUtils.equals(param.arg0, String.valueOf(105))) {

                    }
                    else if (TextUtils.equals(param.arg0, String.valueOf(104))) {

                    }
                }
                else if (TextUtils.equals(method, "GOH5")) {
                    // The url is copied into a final local so the runnable on the UI thread can
                    // start WebViewActivity with it.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    final String url = param.arg0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                             WebViewActivity.start(AppActivity.this, url);
                        }
                    });

                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "LOG")) {
                    // Appends arg0 plus a trailing newline to the global logger, then replies 0.
                    CallNativeArg param = GsonHolder.get().fromJson(data, CallNativeArg.class);
                    AppGlobals.logger.write(param.arg0 + "\n", false);

                    arg.code = 0;
                }
                else if (TextUtils.equals(method, "CHECK_PERMISSION")) {
                    // Sets no reply code; the permission outcome arrives later through
                    // SetAgreePermission.
                    requestStartupPermissions();
                }
                else if (TextUtils.equals(method, "APP_AGREE")) {
                    // Work that must wait for the user's agreement is deferred until this call. It
                    // is posted to MyApplication.handler and runs in the listed order, and the
                    // reply carries no code.
                    MyApplication.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initSensorHandler();
                            com.github.gzuliyujiang.oaid.b_2.d(MyApplication.context);
                            SmsHelper.init();
                            VendorInit.init(getBaseContext());
                            com.github.gzuliyujiang.oaid.a_2.n(MyApplication.context);
                        }
                    });

                }
                else if (TextUtils.equals(method, "NEED_4G")) {
                    Helper.uTest1JNI(MyApplication.instance);
                }

                return GsonHolder.get().toJson(arg);
            }
        });
        // Published as a weak reference so global code can reach the current activity without
        // keeping it alive after it is destroyed.
        AppGlobals.activityRef = new WeakReference<>(this);

        UiUtils.setup(this, true);
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles the three request codes that share this callback. Only the combined startup
        // request reports back to the script; the single phone and storage requests just show a
        // one-time toast on denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == multiPermissionRequestCode) {
            // 0 全部授予 1 存储权限被拒 2 电话权限被拒
            int result = 0;
            // Indexes follow the array built in requestStartupPermissions: 0 and 1 are storage, 2
            // is phone. A storage denial wins and ends the loop. For example, granted, denied,
            // denied gives 1, while granted, granted, denied gives 2.
            for(int index = 0; index < permissions.length; index++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[index] + ",申请结果：" + grantResults[index]);
                if (grantResults[index] == PackageManager.PERMISSION_DENIED && index <= 1) {
                    result = 1;
                    break;
                }
                if (grantResults[index] == PackageManager.PERMISSION_DENIED && index == 2) {
                    result = 2;
                }
            }
            if(result == 1 && sdPermissionToastShown == 0) {
                sdPermissionToastShown = 1;
                Toast.makeText(this, R.string.no_sd_permission, Toast.LENGTH_LONG).show();
            }
            if(result == 2 && phonePermissionToastShown == 0) {
                phonePermissionToastShown = 1;
                Toast.makeText(this, R.string.no_phone_permission, Toast.LENGTH_LONG).show();
            }
            // Reported whatever was granted, so the script always continues after the startup
            // request.
            JsAndroidBridge.SetAgreePermission();
        }
        else if (requestCode == phonePermissionRequestCode) {
            boolean denied = false;
            for(int index = 0; index < permissions.length; index++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[index] + ",申请结果：" + grantResults[index]);
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if(denied && phonePermissionToastShown == 0) {
                phonePermissionToastShown = 1;
                Toast.makeText(this, R.string.no_phone_permission, Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == sdPermissionRequestCode) {
            boolean denied = false;
            for(int index = 0; index < permissions.length; index++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[index] + ",申请结果：" + grantResults[index]);
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if(denied && sdPermissionToastShown == 0) {
                sdPermissionToastShown = 1;
                Toast.makeText(this, R.string.no_sd_permission, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest intent rather than
        // the launching one.
        this.setIntent(intent);
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The arguments are red, green, blue, alpha, depth and stencil bits. That gives a 565
        // colour buffer with no alpha, a 16-bit depth buffer, and the 8-bit stencil the comment
        // asks for.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-root instance finished in onCreate without registering anything, so it must not
        // unregister the handlers owned by the root instance.
        if (!isTaskRoot()) {
            return;
        }

        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent call in onResume, so each foreground stretch of the
        // activity is reported.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends the raw Surface rotation constant, 0 to 3, unlike GET_ORIENTATION, which maps it
        // to "0", "1" or "2".
        int r = UiUtils.getRotation(AppActivity.this);
        Log.i("AppActivity", "角度="+r);
        JsAndroidBridge.SetOrientation(r);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * Reads the map that payV2 returns and ignores keys other than resultStatus, result and memo.
     * A null map leaves all three fields null, and the pay code then treats the missing status as
     * result 1.
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }
    }
}
