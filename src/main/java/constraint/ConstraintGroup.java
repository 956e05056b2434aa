package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** The constraints of one ConstraintSet, by view id. */
public final class ConstraintGroup {
    /**
     * Keyed by viewId; a second put with the same id replaces the first entry.
     */
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    /** A new entry for the view that the attributes' android:id names, -1 when there is none. */
    public static ConstraintEntry createConstraint(Context context, AttributeSet attributes) {
        ConstraintEntry entry = new ConstraintEntry();
        // Only the id is read here; a missing id gives -1.
        entry.viewId = attributes.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
        return entry;
    }
}
