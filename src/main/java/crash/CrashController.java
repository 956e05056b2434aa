package crash;

import async.OperationImpl;
import async.OperationSource;
import concurrency.Worker;
import persistence.FileStore;
import state.CollectionState;

/** Keeps the crash reports of an app and the work done on them. */
public final class CrashController {
    /**
     * Shared by all controllers; the filter keeps no state.
     */
    public static final SessionFileFilter SESSION_FILE_FILTER = new SessionFileFilter();
    public final FileStore fileStore;
    public final ReportStore reportStore;
    public final Worker worker = new Worker();
    /** Completes once the reports left from earlier runs are sent or deleted. */
    public final OperationSource unsentReportsHandled = new OperationSource();
    public final CollectionState dataCollection = new CollectionState();

    /**
     * The worker is created together with the controller.
     */
    public CrashController(FileStore fileStore, ReportStore reportStore) {
        this.fileStore = fileStore;
        this.reportStore = reportStore;
    }

    /** Completes once the worker has run what was queued before this call. */
    public static OperationImpl awaitPendingWork(CrashController controller) {
        OperationSource done = new OperationSource();
        // The worker runs tasks in order, so this one runs after everything queued before it.
        controller.worker.executor.execute(() -> done.setResult(null));
        return done.operation;
    }
}
