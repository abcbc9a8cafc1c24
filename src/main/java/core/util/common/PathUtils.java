/*
 * Resolves the directory that downloads are written to.
 */
package core.util.common;

import android.os.Environment;

import com.game.survive.MyApplication;

import java.io.File;

public class PathUtils {
    /** The app's download directory, made if missing, with a trailing separator. */
    public static String getDownloadDir() {
        File dir = MyApplication.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Null when external storage is unavailable; the fallback is a download folder in internal
        // storage.
        if (dir == null) {
            dir = new File(MyApplication.context.getFilesDir(), "download");
        }
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as in getDownloadDir()
        // + "appNew.apk".
        return dir.getAbsolutePath() + File.separator;
    }
}
