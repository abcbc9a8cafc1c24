/*
 * Robolectric tests of FORCE_UPDATE and INSTALL_APK against a local HTTP server. forceUpdate
 * serves a body with a chosen status, sends its URL over the bridge and returns the path where the
 * apk is expected. Tests then wait for callbacks and check the progress notification, the file
 * contents and any started installer intent. Whether the app may request package installs decides
 * between starting the installer and asking for permission or opening settings.
 */
package com.prinefen.fish.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.game.survive.kb.R;
import com.sun.net.httpserver.HttpServer;

import core.util.common.PathUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import simple.util.bridge.Js;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private String forceUpdate(int status, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // A length of -1 tells the server there is no body, as in the 404 case.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        assertEquals(0, Js.call("FORCE_UPDATE", "{\"arg0\":\"" + url + "\"}").code);
        // The download goes to appNew.apk in the download directory.
        return PathUtils.getDownloadDir() + "appNew.apk";
    }

    private Notification progress() {
        // The notification posted under R.id.notify, or null once it has been cancelled.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(R.id.notify);
    }

    private static boolean received(String text) {
        return Js.received().stream().anyMatch(s -> s.contains(text));
    }

    private static void assertInstaller(Intent intent, String path) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(path)), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void forceUpdateDownloadsWithProgressThenAsksForInstallPermission() throws Exception {
        Js.start();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        byte[] bytes = new byte[20000];
        // A non-zero last byte lets the byte comparison catch a truncated file.
        bytes[19999] = 7;
        String apk = forceUpdate(200, bytes);
        // The progress notification exists as soon as the call returns, before the download
        // finishes.
        assertNotNull(progress());

        Js.await(() -> received("CALLBACK_INSTALL_PERMISSION"));
        // The last progress report has current and total both equal to 20000.
        assertTrue(received("{\"method\":\"CALLBACK_DOWNLOADPROGRESS\",\"code\":0,\"arg0\":\"20000\",\"arg1\":\"20000\"}"));
        assertTrue(received("{\"method\":\"CALLBACK_INSTALL_PERMISSION\",\"code\":0,\"arg0\":\"" + apk + "\"}"));
        // The notification is removed once the download ends.
        assertNull(progress());
        assertArrayEquals(bytes, Files.readAllBytes(new File(apk).toPath()));
        // Without install permission no activity starts; the app sends CALLBACK_INSTALL_PERMISSION
        // with the path instead.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forceUpdateStartsInstallerWhenAllowed() throws Exception {
        Js.start();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        String apk = forceUpdate(200, new byte[20000]);

        Js.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertInstaller(shadowOf(app).getNextStartedActivity(), apk);
        // When installs are allowed, the installer starts directly and no permission callback is
        // sent.
        assertFalse(received("CALLBACK_INSTALL_PERMISSION"));
        assertNull(progress());
    }

    @Test
    public void forceUpdateFailedDownloadSendsUpgradeAndLeavesNoApk() throws Exception {
        Js.start();
        // A leftover apk must be removed when the new download fails.
        File stale = new File(PathUtils.getDownloadDir() + "appNew.apk");
        assertTrue(stale.createNewFile());
        forceUpdate(404, new byte[0]);

        // A failed download sends CALLBACK_UPGRADE and starts no installer.
        Js.await(() -> received("CALLBACK_UPGRADE"));
        assertFalse(stale.exists());
        assertNull(progress());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installApkStartsInstallerOrOpensUnknownSourcesSettings() {
        AppActivity activity = Js.start();
        String path = PathUtils.getDownloadDir() + "game.apk";
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals(0, Js.call("INSTALL_APK", "{\"arg0\":\"" + path + "\"}").code);
        // When installs are not allowed, INSTALL_APK opens this package's unknown-sources settings
        // with startActivityForResult and starts nothing else.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.intent.getData());
        assertEquals(settings.intent, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed, the same call starts the installer for the given path, even
        // though no file exists there.
        Js.call("INSTALL_APK", "{\"arg0\":\"" + path + "\"}");
        assertInstaller(shadowOf(app).getNextStartedActivity(), path);
    }
}
