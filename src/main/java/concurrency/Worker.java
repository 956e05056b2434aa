package concurrency;

/** The background worker of a crash controller. */
public final class Worker {
    /**
     * Each worker owns its own single-thread executor.
     */
    public final WorkerExecutor executor = new WorkerExecutor();
}
