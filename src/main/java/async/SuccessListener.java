package async;

/** Told the result of an operation once it completes. */
public interface SuccessListener {
    /**
     * Runs on the executor given when the listener was added.
     */
    void startScanner(Object result);
}
