/*
 * Passes a warning to Android's Log at warn level.
 */
package common;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
