package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Each call makes a new Handler, but the main looper still runs posts in order.
 */
public final class OperationExecutors {
    /** Runs each task on the main looper. */
    public static final Executor main = task -> new Handler(Looper.getMainLooper()).post(task);

    private OperationExecutors() {
    }
}
