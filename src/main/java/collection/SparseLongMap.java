/*
 * put keeps keys sorted by inserting at the point that binarySearch reports, shifting later
 * entries right and growing both arrays together. Removal is done by writing DELETED into the
 * public values array and setting garbage. compact then squeezes those slots out before size or
 * valueAt answers.
 */
package collection;

import java.util.Arrays;

/**
 * A map from long keys to values in parallel arrays sorted by key. A removed slot holds DELETED
 * and sets garbage; size() and valueAt() compact the arrays first.
 */
public final class SparseLongMap {
    public static final Object DELETED = new Object();
    public boolean garbage;
    public Object[] values = new Object[0];
    private long[] keys = new long[0];
    private int size;

    public void put(long key, Object value) {
        int index = Arrays.binarySearch(keys, 0, size, key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        // A miss returns minus the insertion point minus one, and ~ turns it back; for example -3
        // becomes 2.
        index = ~index;
        if (size == keys.length) {
            // Capacity grows to size*2+4, so 0 becomes 4 and 4 becomes 12.
            keys = Arrays.copyOf(keys, size * 2 + 4);
            values = Arrays.copyOf(values, size * 2 + 4);
        }
        System.arraycopy(keys, index, keys, index + 1, size - index);
        System.arraycopy(values, index, values, index + 1, size - index);
        keys[index] = key;
        values[index] = value;
        size++;
    }

    public int size() {
        compact();
        return size;
    }

    public Object valueAt(int index) {
        compact();
        return values[index];
    }

    private void compact() {
        if (!garbage) {
            return;
        }
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[kept] = keys[i];
                values[kept++] = values[i];
            }
        }
        // Clears the freed tail so that removed values are no longer referenced.
        Arrays.fill(values, kept, size, null);
        size = kept;
        garbage = false;
    }
}
