/*
 * Pins the output of ComponentHolder's simpler roles: text descriptions, block counting, span
 * position bookkeeping, a cache, and routing of track outputs by type. Several tests cast the
 * holder's state or holder field directly, so they depend on what each kind stores there.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import extractor.DiscardingSampleOutput;
import graphics.EdgeInsets;
import recycler.PositionedEntry;
import source.SampleBuffer;

@RunWith(RobolectricTestRunner.class)
public class PlainRolesTest {
    @Test
    public void describesKeyValues() {
        ComponentHolder description = new ComponentHolder("text");
        description.addKeyValue(3, "width");
        description.addKeyValue(null, "label");
        // Pairs keep insertion order, and a null value prints as null.
        assertEquals("String{width=3, label=null}", description.toString());
    }

    @Test
    public void describesBounds() {
        ComponentHolder bounds = new ComponentHolder(new EdgeInsets(1, 2, 3, 4), 27, new EdgeInsets(5, 6, 7, 8));
        assertEquals("Bounds{lower=EdgeInsets{left=1, top=2, right=3, bottom=4}"
                + " upper=EdgeInsets{left=5, top=6, right=7, bottom=8}}", bounds.toString());
    }

    @Test
    public void countsBlocksAsTheCodeDoes() {
        // For 7 and 3 the result is fixed at 2.
        assertEquals(2, ComponentHolder.countBlocks(7, 3));
    }

    @Test
    public void shiftsSpanPositions() {
        PositionedEntry kept = new PositionedEntry(2);
        PositionedEntry dropped = new PositionedEntry(7);
        PositionedEntry moved = new PositionedEntry(12);
        ComponentHolder spans = new ComponentHolder(null, 0, new ArrayList<>(Arrays.asList(kept, dropped, moved)));
        // A request for 3 gives an array of 11 slots.
        spans.ensureCapacity(3);
        int[] positions = (int[]) spans.state;
        assertEquals(11, positions.length);
        positions[2] = 20;
        positions[5] = 50;
        // Growing to hold 30 gives 44 slots; earlier values stay and the new slots hold -1.
        spans.ensureCapacity(30);
        positions = (int[]) spans.state;
        assertEquals(44, positions.length);
        assertEquals(-1, positions[43]);

        // Inserting 2 items at 3 moves slots from 3 up by two: 50 goes from slot 5 to 7, and slots
        // 3 and 4 become -1. Entries at 7 and 12 become 9 and 14, while 2 lies below the insert
        // and stays.
        spans.onItemsInserted(3, 2);
        positions = (int[]) spans.state;
        assertEquals(20, positions[2]);
        assertEquals(-1, positions[3]);
        assertEquals(50, positions[7]);
        assertEquals(Arrays.asList(2, 9, 14), positionsOf(spans));

        // Removing 4 items at 6 covers positions 6 to 9, so the entry at 9 is dropped and 14
        // becomes 10. The 50 in slot 7 is removed, slot 6 takes the -1 from slot 10, and the freed
        // tail slots are filled with -1.
        spans.onItemsRemoved(6, 4);
        positions = (int[]) spans.state;
        assertEquals(20, positions[2]);
        assertEquals(-1, positions[6]);
        assertEquals(-1, positions[43]);
        assertEquals(Arrays.asList(2, 10), positionsOf(spans));
    }

    private static List<Integer> positionsOf(ComponentHolder spans) {
        List<Integer> positions = new ArrayList<>();
        for (Object entry : (List) spans.holder) {
            positions.add(((PositionedEntry) entry).position);
        }
        return positions;
    }

    @Test
    public void clearEmptiesTheCache() {
        // Kind 3 with a byte argument keeps a SparseIntArray in state.
        ComponentHolder cache = new ComponentHolder(3, (byte) 0);
        ((SparseIntArray) cache.state).put(1, 2);
        cache.clear2();
        assertEquals(0, ((SparseIntArray) cache.state).size());
    }

    @Test
    public void routesTrackOutputsByType() {
        SampleBuffer video = new SampleBuffer();
        SampleBuffer audio = new SampleBuffer();
        // Types are paired with outputs by index: types 2, 1, 1 go with video, audio, video.
        ComponentHolder outputs = new ComponentHolder(new int[]{2, 1, 1}, 0, new SampleBuffer[]{video, audio, video});
        // Type 1 first appears at index 1, so audio is returned.
        assertSame(audio, outputs.trackOutputFor(1));
        // A type with no match gets a discarding output and a log line naming the type.
        assertTrue(outputs.trackOutputFor(3) instanceof DiscardingSampleOutput);
        assertEquals("Unmatched track of type: 3", ShadowLog.getLogsForTag("BaseMediaChunkOutput").get(0).msg);
    }
}
