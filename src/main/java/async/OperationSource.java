package async;

/** Completes its operation when setResult is called. */
public final class OperationSource {
    public final OperationImpl operation = new OperationImpl();

    /**
     * A second call throws IllegalStateException, since an operation completes only once.
     */
    public void setResult(Object result) {
        operation.complete(result);
    }
}
