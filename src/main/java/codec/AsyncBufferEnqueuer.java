package codec;

import android.media.MediaCodec;
import android.os.HandlerThread;

/** Queues the codec's input buffers on a thread of its own. */
public final class AsyncBufferEnqueuer implements BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        // A thread can start only once; a second start throws IllegalThreadStateException.
        thread.start();
    }

    @Override
    public void shutdown() {
        // quit discards messages still queued.
        thread.quit();
    }
}
