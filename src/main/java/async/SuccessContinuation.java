package async;

/** Turns the result of an operation into the next operation. */
public interface SuccessContinuation {
    /**
     * Runs after success; the returned operation decides when the chain completes.
     */
    OperationImpl onData(Object result);
}
