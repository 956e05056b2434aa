/*
 * Tests two list-layout roles of ComponentHolder. Kind 8 keeps per-item ViewRecords in an
 * IndexedMap in state and an id map in holder. A BoundsCallback holder searches children by their
 * bounds against the parent. Emptied records go back to the static ViewRecord pool, which the
 * first test observes through ViewRecord.obtain.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import collection.IndexedMap;
import collection.SparseLongMap;
import recycler.BoundsCallback;
import recycler.ItemHolder;
import recycler.ItemInfo;
import recycler.ViewRecord;

@RunWith(RobolectricTestRunner.class)
public class RecyclerTest {
    private final ComponentHolder store = new ComponentHolder(8, (byte) 0);
    private final IndexedMap records = (IndexedMap) store.state;
    private final ItemHolder item = new ItemHolder();

    @Test
    public void handsBackPendingInfoAndRecyclesTheRecord() {
        ItemInfo info = new ItemInfo();
        store.putPending(item, info);
        ViewRecord record = (ViewRecord) records.valueAt(0);
        // putPending sets flag 8, so with bit 1 added, clearFlag removes only bit 1 and leaves 8;
        // an unknown holder is ignored without error.
        record.flags |= 1;
        store.clearFlag(item);
        store.clearFlag(new ItemHolder());
        assertEquals(8, record.flags);

        // Flag 4 is not set, so nothing comes back.
        assertNull(store.removeFlagged(item, 4));
        // 24 combines flags 8 and 16 and is refused.
        assertThrows(IllegalArgumentException.class, () -> store.removeFlagged(item, 24));
        record.flags = 8;
        // Taking the last flag returns the stored info, removes the record and puts it back in the
        // pool, so obtain returns the same object.
        assertSame(info, store.removeFlagged(item, 8));
        assertEquals(-1, records.indexOfKey(item));
        assertSame(record, ViewRecord.obtain());
    }

    @Test
    public void removeMappingDeletesTheSlotAndTheRecord() {
        ItemHolder other = new ItemHolder();
        SparseLongMap ids = (SparseLongMap) store.holder;
        ids.put(7L, item);
        ids.put(3L, other);
        store.putPending(item, new ItemInfo());
        store.removeMapping(item);
        // Removing item's mapping marks the map as holding garbage; size then counts only other's
        // entry.
        assertTrue(ids.garbage);
        assertEquals(1, ids.size());
        assertSame(other, ids.valueAt(0));
        assertEquals(-1, records.indexOfKey(item));
    }

    @Test
    public void searchesChildrenByTheirBounds() {
        View[] children = new View[4];
        // The parent spans 0 to 100: child 0 sticks out to the left, children 1 and 2 lie inside,
        // and child 3 sticks out to the right.
        int[][] bounds = {{-10, 20}, {10, 40}, {50, 90}, {80, 120}};
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
            children[i].layout(bounds[i][0], 0, bounds[i][1], 10);
        }
        ComponentHolder search = new ComponentHolder(new BoundsCallback() {
            public int getParentStart() {
                return 0;
            }

            public int getParentEnd() {
                return 100;
            }

            public View getChildAt(int index) {
                return children[index];
            }

            public int getChildStart(View view) {
                return view.getLeft();
            }

            public int getChildEnd(View view) {
                return view.getRight();
            }
        });
        // By BoundsCheck's groups, 0x6003 asks for child start >= parent start and child end <=
        // parent end, and 0x140 asks for child start < parent end and child end > parent start.
        int inside = 0x6003;
        int overlapping = 0x140;
        // Child 0 only overlaps, so the first child inside, 1, is returned.
        assertSame(children[1], search.searchView(0, 4, inside, overlapping));
        // Searching backwards from 3, child 3 only overlaps and child 2 is inside.
        assertSame(children[2], search.searchView(3, -1, inside, overlapping));
        // With no preferred flags, the result is child 3, the last overlapping child in the range.
        assertSame(children[3], search.searchView(0, 4, 0, overlapping));
        // An empty range finds nothing.
        assertNull(search.searchView(2, 2, inside, overlapping));
        // Child 2 lies inside the parent and matches; child 3 extends past its end and does not.
        assertTrue(search.hasMatchingView(children[2]));
        assertFalse(search.hasMatchingView(children[3]));
    }
}
