package concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks in the order given, one at a time, on one background thread. */
public final class WorkerExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread worker = new Thread(task, "crash-worker");
        // A daemon thread, so a pending task does not keep the JVM alive.
        worker.setDaemon(true);
        return worker;
    });

    @Override
    public void execute(Runnable task) {
        // Tasks run one after another, in the order they were submitted.
        thread.execute(task);
    }
}
