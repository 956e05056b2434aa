/*
 * Builds operations that are already complete, or that complete only after a list of others has
 * completed.
 */
package internal;

import async.OperationImpl;
import async.OperationSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Operations {
    private Operations() {
    }

    public static OperationImpl completed(Object result) {
        OperationSource source = new OperationSource();
        source.setResult(result);
        return source.operation;
    }

    /** Completes, with null, once every operation in the list has completed. */
    public static OperationImpl allOf(List operations) {
        // An empty list would never count down to zero, so it completes at once instead.
        if (operations.isEmpty()) {
            return completed(null);
        }
        OperationSource all = new OperationSource();
        // Counts the operations not yet done. Each success decrements the count, and the last one,
        // for example the third of three, completes all on the thread that completed it.
        AtomicInteger left = new AtomicInteger(operations.size());
        for (Object operation : operations) {
            ((OperationImpl) operation).addSuccessListener(Runnable::run, result -> {
                if (left.decrementAndGet() == 0) {
                    all.setResult(null);
                }
            });
        }
        return all.operation;
    }
}
