package dispatch;

import app.core.ComponentHolder;
import async.OperationImpl;
import async.SuccessContinuation;
import codec.BufferEnqueuer;
import crash.CrashController;

/**
 * Delegates to what it is built with; kind picks the role. Kind 5 is a codec's synchronous buffer
 * enqueuer: input is queued on the caller's thread, so it has no thread to start or end. Kind 7
 * continues a send-or-delete ComponentHolder: once the settings arrive it sends the cached
 * reports, then completes the controller's unsentReportsHandled.
 */
public final class DelegatingHandler implements BufferEnqueuer, SuccessContinuation {
    public final int kind;
    private final Object target;

    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void start() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public OperationImpl onData(Object settings) {
        // target must be a ComponentHolder whose holder is a CrashController, or this throws
        // ClassCastException.
        CrashController controller = (CrashController) ((ComponentHolder) target).holder;
        // settings is not read. A null session id sends every session's reports on the
        // controller's worker.
        OperationImpl sent = controller.reportStore.sendReports(null, controller.worker.executor);
        // unsentReportsHandled completes once, so a second onData throws when its sending
        // finishes.
        return sent.addSuccessListener(Runnable::run, result -> controller.unsentReportsHandled.setResult(null));
    }
}
