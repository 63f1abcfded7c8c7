/*
 * Sends a throwable to the Android error log, stack trace attached.
 */
package logging;

import android.util.Log;

public class ErrorLogger
{
    private static final String TAG = "app";

    public static void log(final Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
