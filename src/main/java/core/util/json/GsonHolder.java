/*
 * Shares one Gson instance across the app; Gson is thread-safe, so all callers can reuse it.
 */
package core.util.json;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
