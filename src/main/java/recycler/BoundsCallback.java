package recycler;

import android.view.View;

/** The parent and children whose bounds ComponentHolder kind 7 compares; the caller implements it. */
public interface BoundsCallback {
    /**
     * These are the parent bounds that each child's start and end are compared against in
     * BoundsCheck.
     */
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);
}
