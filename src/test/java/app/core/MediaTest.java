/*
 * Checks how ComponentHolder builds asynchronous codec adapters for an AVC decoder at different
 * SDK levels, and that the threads it starts end on release or on failure. It also checks how the
 * holder loads optional extractor classes by name. DeviceInfo.sdkInt is a static field, so each
 * adapter test sets it before building.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import codec.AsyncBufferEnqueuer;
import codec.AsyncCodecAdapter;
import codec.CodecConfiguration;
import codec.CodecInfo;
import common.DeviceInfo;
import dispatch.DelegatingHandler;
import extension.ExtensionLoader;
import extractor.ContainerExtractor;
import format.Format;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * A null mediaFormat is passed through unchanged; releasesWhatItMadeWhenTheCodecRefuses relies
     * on it to make configuration fail.
     */
    private static CodecConfiguration configuration(MediaFormat mediaFormat) {
        return new CodecConfiguration(new CodecInfo("c2.android.avc.decoder"), mediaFormat, new Format("video/avc"), null, null);
    }

    private static AsyncCodecAdapter adapterAt(int sdkInt) throws IOException {
        DeviceInfo.sdkInt = sdkInt;
        return new ComponentHolder(2).createAdapter(configuration(MediaFormat.createVideoFormat("video/avc", 320, 240)));
    }

    /**
     * Waits up to five seconds, then fails if the thread is still running.
     */
    private static void assertEnded(Thread thread) throws InterruptedException {
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void queuesInputSynchronouslyFromSdk35() throws Exception {
        AsyncCodecAdapter adapter = adapterAt(35);
        // At SDK 35 the enqueuer is a DelegatingHandler of kind 5, so only the callback thread
        // runs.
        assertEquals(5, ((DelegatingHandler) adapter.enqueuer).kind);
        assertTrue(adapter.callbackThread.isAlive());
        adapter.release();
        assertEnded(adapter.callbackThread);
    }

    @Test
    public void queuesInputOnItsOwnThreadBelowSdk34() throws Exception {
        // At SDK 33 input goes through an AsyncBufferEnqueuer with a thread of its own, which
        // release must end.
        AsyncCodecAdapter adapter = adapterAt(33);
        AsyncBufferEnqueuer enqueuer = (AsyncBufferEnqueuer) adapter.enqueuer;
        assertTrue(enqueuer.thread.isAlive());
        adapter.release();
        assertEnded(enqueuer.thread);
    }

    @Test
    public void releasesWhatItMadeWhenTheCodecRefuses() throws InterruptedException {
        DeviceInfo.sdkInt = 35;
        // The failed call returns no adapter, so the threads it started are found by name; the
        // prefix carries the same 9 passed to the holder.
        assertThrows(RuntimeException.class, () -> new ComponentHolder(9).createAdapter(configuration(null)));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("CodecAdapter:9:")) {
                assertEnded(thread);
            }
        }
    }

    /**
     * The class to load: its single String constructor matches the parameter type given to the
     * ExtensionLoader.
     */
    public static final class NamedExtractor implements ContainerExtractor {
        public final String name;

        public NamedExtractor(String name) {
            this.name = name;
        }
    }

    @Test
    public void createsOnlyPresentExtensions() {
        ComponentHolder present = new ComponentHolder(new ExtensionLoader(NamedExtractor.class.getName(), String.class));
        // The argument to createExtractor reaches the loaded class's constructor.
        assertEquals("flac", ((NamedExtractor) present.createExtractor("flac")).name);
        ComponentHolder absent = new ComponentHolder(new ExtensionLoader("missing.Extractor"));
        assertNull(absent.createExtractor());
        // After a failed load the holder's flag is true, and a later call still returns null.
        assertTrue(((AtomicBoolean) absent.holder).get());
        assertNull(absent.createExtractor());
    }
}
