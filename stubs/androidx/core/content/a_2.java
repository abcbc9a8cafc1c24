// Stand-in for androidx.core's permission check under its obfuscated name (not served here): hands on
// to the framework.
package androidx.core.content;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
