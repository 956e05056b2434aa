package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

/**
 * Runs a codec in asynchronous mode: its callbacks arrive on callbackThread, and enqueuer queues
 * its input. The library makes no dequeue calls, so of the callbacks only errors are acted on: they
 * are logged.
 */
public final class AsyncCodecAdapter extends MediaCodec.Callback {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final BufferEnqueuer enqueuer;

    public AsyncCodecAdapter(MediaCodec codec, HandlerThread callbackThread, BufferEnqueuer enqueuer) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
    }

    /** Starts the callback thread, sets the codec's callback on it and configures the codec. */
    public static void configure(AsyncCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        // Started first, because getLooper returns null for a thread that has not started.
        adapter.callbackThread.start();
        // The callback has to be set before configure for the codec to run in asynchronous mode.
        adapter.codec.setCallback(adapter, new Handler(adapter.callbackThread.getLooper()));
        adapter.codec.configure(format, surface, crypto, flags);
        // Queuing starts only once the codec is configured.
        adapter.enqueuer.start();
    }

    /** Releases the codec and ends the adapter's threads. */
    public void release() {
        // The finally block ends both threads even when release throws.
        try {
            codec.release();
        } finally {
            enqueuer.shutdown();
            callbackThread.quit();
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        // Errors are only logged; the codec is not released here.
        Log.e("AsyncCodecAdapter", "Codec error", e);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}
