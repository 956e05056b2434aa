/*
 * Holds one result that complete sets exactly once. Listeners added before then wait in the
 * waiting list and are run by complete, while those added later run at once from
 * addSuccessListener. continueOnSuccess chains a further operation through a fresh
 * OperationSource.
 */
package async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that completes once; listeners added before or after that run on their executor. */
public final class OperationImpl extends Operation {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;

    public synchronized boolean isComplete() {
        return complete;
    }

    void complete(Object value) {
        List<Runnable> ready;
        // Only the state change is locked, and the listeners run after the lock is released, so a
        // slow listener does not block other threads calling isComplete or addSuccessListener.
        synchronized (this) {
            if (complete) {
                // A second completion throws, so calling setResult twice on one source fails.
                throw new IllegalStateException("Operation is already complete");
            }
            complete = true;
            result = value;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
    }

    public OperationImpl addSuccessListener(Executor executor, SuccessListener listener) {
        // The result is read only when the executor runs the task, and it is set before the
        // waiting list is drained, so queued listeners see it.
        Runnable call = () -> executor.execute(() -> listener.startScanner(result));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** The returned operation completes with the result of the one that continuation gives. */
    public OperationImpl continueOnSuccess(Executor executor, SuccessContinuation continuation) {
        OperationSource next = new OperationSource();
        addSuccessListener(executor, value -> continuation.onData(value).addSuccessListener(Runnable::run, next::setResult));
        return next.operation;
    }
}
