/*
 * Hands a stored typeface to a font callback when run, so the delivery can be posted to another
 * thread; kind is stored, but run does not read it.
 */
package runnables;

import android.graphics.Typeface;

import listeners.FontCallback;

/** Kind 6: hands the typeface to the callback. */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    private final FontCallback callback;
    private final Typeface typeface;

    public CallbackRunnable(FontCallback callback, int kind, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
