package internal;

public final class Initializer {
    /**
     * Guarded by the class lock, because ensureReady is static and synchronized.
     */
    private static boolean ready;

    private Initializer() {
    }

    /** Marks the library ready on the first call; later calls find it ready and return at once. */
    public static synchronized void ensureReady() {
        if (!ready) {
            ready = true;
        }
    }
}
