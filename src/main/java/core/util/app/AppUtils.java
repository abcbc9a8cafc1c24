/*
 * Helpers built on the application context: whether a package is installed, whether a path names
 * an existing file, and handing an apk to the system installer.
 */
package core.util.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;

import com.game.survive.MyApplication;

import java.io.File;

public class AppUtils {
    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws for an unknown package instead of returning null, so reaching
            // the next line means the package is installed. IllegalArgumentException also counts
            // as not installed.
            MyApplication.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean fileExists(String path) {
        // Returns false for null, for a missing path and for a directory.
        return path != null && new File(path).isFile();
    }

    /** Hands the apk to the system installer. */
    public static void installApk(String path) {
        // The installer reads the apk through its file:// uri.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // The new-task flag is needed because the start comes from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MyApplication.context.startActivity(intent);
    }
}
