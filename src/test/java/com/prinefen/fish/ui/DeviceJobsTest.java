/*
 * Robolectric tests of bridge calls that read device state or drive the activity: package checks,
 * the stored uuid, rotation, device strings, the clipboard, opening web pages, runtime
 * permissions, mobile login and lifecycle reporting. Each test sends a method name with JSON
 * arguments through Js.call and checks the reply's code or arg0, or the jsb.onNativeObj strings
 * listed by Js.received. Some tests build AppActivity directly with Robolectric to drive
 * configuration changes and the lifecycle.
 */
package com.prinefen.fish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.game.survive.kb.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import simple.util.bridge.Js;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The script expected when the permission check ends in agreement; the permission tests also
     * count how often it appears.
     */
    private static final String AGREE = "jsb.onNativeObj({\"method\":\"CALLBACK_AGREE_PERMISSION\",\"code\":0})";

    @Test
    public void checkApp() {
        AppActivity activity = Js.start();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Registers a fake installed package so that CHECK_APP can find it.
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Installed packages answer "1" and unknown ones "0".
        assertEquals("1", Js.call("CHECK_APP", "{\"arg0\":\"com.example.other\"}").arg0);
        assertEquals("0", Js.call("CHECK_APP", "{\"arg0\":\"com.example.missing\"}").arg0);
    }

    @Test
    public void uuidStaysTheSame() {
        Js.start();
        String id = Js.call("GET_UUID", "{}").arg0;
        // The id must be non-empty and stable across calls.
        assertTrue(!id.isEmpty() && id.equals(Js.call("GET_UUID", "{}").arg0));
        Js.start();
        // A fresh start of the activity must still give the same id.
        assertEquals(id, Js.call("GET_UUID", "{}").arg0);
    }

    @Test
    public void orientationFollowsRotation() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("0", Js.call("GET_ORIENTATION", "{}").arg0);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(1);
        // Rotation 1 answers "1" but rotation 3 answers "2", so the reply is not the raw Surface
        // rotation value.
        assertEquals("1", Js.call("GET_ORIENTATION", "{}").arg0);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(3);
        assertEquals("2", Js.call("GET_ORIENTATION", "{}").arg0);
        // Swapping width and height and marking the orientation landscape simulates turning the
        // device. That must push exactly one CALLBACK_ORIENTATION with arg0 "2".
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = controller.get().getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(config);
        assertEquals(List.of("jsb.onNativeObj({\"method\":\"CALLBACK_ORIENTATION\",\"code\":0,\"arg0\":\"2\"})"),
                Js.received());
    }

    @Test
    public void deviceInfoAndChannel() {
        Js.start();
        // The phone model is brand, model and "Android " plus the release, joined by colons.
        assertEquals(Build.BRAND + ":" + Build.MODEL + ":Android " + Build.VERSION.RELEASE,
                Js.call("GET_PHONEMODEL", "{}").arg0);
        assertEquals(Build.MANUFACTURER, Js.call("GET_DEVICE", "{}").arg0);
        // GET_UMDEVICE answers empty in this setup, while flavor and channel id both answer
        // official.
        assertEquals("", Js.call("GET_UMDEVICE", "{}").arg0);
        assertEquals("official", Js.call("GET_FLAVOR", "{}").arg0);
        assertEquals("official", Js.call("GET_CHANNELID", "{}").arg0);
    }

    @Test
    public void copiedTextComesBackAsPasteText() {
        Js.start();
        // The copied text includes non-ASCII characters, so the round trip also checks that they
        // reach the callback unescaped.
        assertEquals(0, Js.call("COPY_TEXT", "{\"arg0\":\"邀请码 A1\"}").code);
        assertEquals(0, Js.call("GET_PASTE_TEXT", "{}").code);
        assertEquals(List.of("jsb.onNativeObj({\"method\":\"CALLBACK_PASTETEXT\",\"code\":0,\"arg0\":\"邀请码 A1\"})"),
                Js.received());
    }

    @Test
    public void pasteOfLinkWithoutTextSendsEmptyText() {
        AppActivity activity = Js.start();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri(null, Uri.parse("https://example.com/invite")));
        assertEquals(0, Js.call("GET_PASTE_TEXT", "{}").code);
        assertEquals(List.of("jsb.onNativeObj({\"method\":\"CALLBACK_PASTETEXT\",\"code\":0,\"arg0\":\"\"})"),
                Js.received());
    }

    @Test
    public void goH5ShowsUrlInWebView() {
        AppActivity activity = Js.start();
        String url = "https://example.com/notice?id=7";
        assertEquals(0, Js.call("GOH5", "{\"arg0\":\"" + url + "\"}").code);
        // GOH5 must launch WebViewActivity; building it from that same intent checks that it loads
        // the URL unchanged, query string included.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void checkPermissionAgreesAtOnceWhenGranted() {
        AppActivity activity = Js.start();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Js.call("CHECK_PERMISSION", "{}");
        // With all three permissions granted, nothing is requested and agreement is sent at once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of(AGREE), Js.received());
    }

    @Test
    public void refusedPermissionsToastOncePerProcess() {
        // These counters are process-wide, so they are reset here to keep earlier tests from
        // hiding the expected toasts.
        AppActivity.sdPermissionToastShown = 0;
        AppActivity.phonePermissionToastShown = 0;
        // Each row answers the requested permissions by index, 0 for granted and -1 for denied.
        // Refusals in rows 0 and 1 lead to the SD-card toast only the first time, and refusals in
        // rows 2 and 3 lead to the phone toast only the first time.
        int[][] answers = {{0, -1, 0}, {-1, -1, 0}, {0, 0, -1}, {0, 0, -1}};
        int[] toasts = {R.string.no_sd_permission, 0, R.string.no_phone_permission, 0};
        for (int i = 0; i < answers.length; i++) {
            AppActivity activity = Js.start();
            Js.call("CHECK_PERMISSION", "{}");
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Agreement is sent only after the answer arrives, and it is sent even when a
            // permission is refused, so the count rises by one each round.
            assertEquals(i, Collections.frequency(Js.received(), AGREE));
            int shown = ShadowToast.shownToastCount();
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers[i]);
            assertEquals(i + 1, Collections.frequency(Js.received(), AGREE));
            // A 0 in toasts means that no new toast may appear in that round.
            if (toasts[i] == 0) {
                assertEquals(shown, ShadowToast.shownToastCount());
            } else {
                assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void mobileLoginRepliesDone() {
        Js.start();
        assertEquals(0, Js.call("LOGIN_MOBILE_PRE", "{}").code);
        // Both mobile login steps must reply code 0.
        assertEquals(0, Js.call("LOGIN_MOBILE", "{\"arg0\":\"token\"}").code);
    }

    @Test
    public void lifecycleReportsSessionAndUnregistersSms() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        boolean[] unregistered = {false};
        // The handler records its own removal, to show that destroying the activity unregisters
        // SMS event handlers.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void onUnregister() {
                unregistered[0] = true;
            }
        });
        controller.pause().stop().destroy();
        // Only resume and pause reach analytics; stop and destroy add no entries.
        assertEquals(List.of("onResume AppActivity", "onPause AppActivity"), Js.logs("MobclickAgent"));
        assertTrue(unregistered[0]);
    }
}
