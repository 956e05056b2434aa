package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** The constraint of one view, in the sections of its tag. */
public final class ConstraintEntry {
    /**
     * Set from android:id, and -1 when the tag has none.
     */
    public int viewId;
    public final Layout layout = new Layout();
    public final Section propertySet = new Section();
    public final Section transform = new Section();
    public final Section motion = new Section();
    /** Custom attribute values by attribute name. */
    public final HashMap<String, String> customAttributes = new HashMap<>();

    public static class Section {
        public final HashMap<String, String> attributes = new HashMap<>();

        /** Keeps each attribute it is given, by name. */
        public void load(Context context, AttributeSet attributeSet) {
            // A repeated name keeps the later value. The context is not used.
            for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                attributes.put(attributeSet.getAttributeName(i), attributeSet.getAttributeValue(i));
            }
        }
    }

    public static final class Layout extends Section {
        /**
         * Defaults to false. helperType defaults to 0, which is not a barrier.
         */
        public boolean isGuideline;
        /** 1 for a barrier. */
        public int helperType;
    }
}
