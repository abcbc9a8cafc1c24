/*
 * Starts the analytics SDK with the channel read from the app's manifest meta-data.
 */
package sdk.vendor.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

public class VendorInit {
    // 同意隐私协议后初始化第三方SDK
    public static void init(Context context) {
        String channel = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data, or no UMENG_CHANNEL key, the channel stays null and init still
            // runs with it.
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MobclickAgent.init(context, channel);
    }
}
