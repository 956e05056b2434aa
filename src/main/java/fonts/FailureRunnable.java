/*
 * When run, passes the stored status to the callback's failure method, so a font request's failure
 * can be handed to whichever thread or executor runs it.
 */
package fonts;

import listeners.FontCallback;

/** Hands a failed font request's status to the callback. */
public final class FailureRunnable implements Runnable {
    public final int kind;
    private final int status;
    private final FontCallback callback;

    public FailureRunnable(int status, int kind, FontCallback callback) {
        this.kind = kind;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(status);
    }
}
