package listeners;

import android.graphics.Typeface;

/** Told the outcome of a font request; the caller implements it. */
public interface FontCallback {
    /**
     * Receives the typeface of a request that succeeded.
     */
    void onTypefaceRetrieved(Typeface typeface);

    void onTypefaceRequestFailed(int status);
}
