package codec;

import android.os.HandlerThread;

/** Makes a new, unstarted thread each time, named from its two numbers. */
public final class HandlerThreadSupplier {
    private final int capacity;
    private final int index;

    public HandlerThreadSupplier(int capacity, int index) {
        this.capacity = capacity;
        this.index = index;
    }

    public HandlerThread get() {
        // Example: capacity 2 and index 1 give "CodecAdapter:2:1". The thread is unstarted.
        return new HandlerThread("CodecAdapter:" + capacity + ":" + index);
    }
}
