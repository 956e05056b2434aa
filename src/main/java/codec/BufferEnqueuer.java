package codec;

/** Queues a codec's input buffers, on a thread of its own or on the caller's. */
public interface BufferEnqueuer {
    /**
     * Called once the codec is configured; shutdown comes after the codec is released.
     */
    void start();

    void shutdown();
}
