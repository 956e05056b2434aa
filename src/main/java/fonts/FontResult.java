package fonts;

import android.graphics.Typeface;

/** A font request's outcome: status 0 with the typeface, or another status telling why it failed. */
public final class FontResult {
    public final int status;
    public final Typeface typeface;

    /**
     * Kept as given; status and typeface are not checked against each other.
     */
    public FontResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
