/*
 * Covers three ComponentHolder roles that run work through Android APIs: rate-limited telemetry
 * logging, font results posted to a handler, and starting an intent sender for a result. The main
 * looper is idled by hand, so posted work runs only when a test asks for it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import channel.ResultCallback;
import fonts.FontResult;
import listeners.FontCallback;

@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    @Test
    public void telemetryLogsAtMostOnceEveryThirtyMinutes() {
        ComponentHolder telemetry = new ComponentHolder(RuntimeEnvironment.getApplication(), 24);
        telemetry.refreshRecords(1, 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // The second call, made right after the first has run, adds no log line.
        telemetry.refreshRecords(1, 640, 480);
        assertEquals(1, ShadowLog.getLogsForTag("TelemetryClient").size());
        // Moving the clock 31 minutes, past the thirty-minute gap, lets the next call log again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        telemetry.refreshRecords(1, 640, 480);
        assertEquals(2, ShadowLog.getLogsForTag("TelemetryClient").size());
    }

    @Test
    public void fontResultsReachTheCallbackOnTheHandlersThread() {
        List<Object> received = new ArrayList<>();
        FontCallback callback = new FontCallback() {
            public void onTypefaceRetrieved(Typeface typeface) {
                received.add(typeface);
            }

            public void onTypefaceRequestFailed(int status) {
                received.add(status);
            }
        };
        ComponentHolder fonts = new ComponentHolder(callback, 0, new Handler(Looper.getMainLooper()));
        // Both results are posted to the handler, so nothing arrives until the looper runs.
        fonts.postAction(new FontResult(0, Typeface.SERIF));
        fonts.postAction(new FontResult(-3, null));
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Status 0 delivers the typeface and status -3 goes to onTypefaceRequestFailed, in the
        // order they were posted.
        assertEquals(Arrays.asList(Typeface.SERIF, -3), received);
    }

    @Test
    public void scannerStartsWithItsRequestCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntentSender sender = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        // Any error reported back fails the test with its message.
        ResultCallback callback = (code, message, details) -> fail(message);
        new ComponentHolder(activity, 0, callback).startScanner(sender);
        // The activity shadow must record this fixed request code.
        assertEquals(3548984, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }
}
