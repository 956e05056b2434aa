package channel;

/** Told when a started job fails; the caller implements it. */
public interface ResultCallback {
    /**
     * Called on failure only; success is not reported through this interface.
     */
    void error(String code, String message, Object details);
}
