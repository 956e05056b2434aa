package state;

import async.OperationSource;

/** Whether crash data may be collected; tokenSource completes once it may. */
public final class CollectionState {
    /**
     * Final, so every waiter shares the one operation that completes once collection is allowed.
     */
    public final OperationSource tokenSource = new OperationSource();
}
