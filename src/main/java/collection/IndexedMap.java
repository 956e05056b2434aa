/*
 * Keeps keys and values in two lists whose positions always match. put appends to both or replaces
 * a value in place, and removeAt removes the same index from both.
 */
package collection;

import java.util.ArrayList;

/** A map kept in two parallel lists, so that entries can also be reached by index. */
public final class IndexedMap {
    private final ArrayList<Object> keys = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public int indexOfKey(Object key) {
        // Lookup is a linear scan using equals, and a null key is found like any other.
        return keys.indexOf(key);
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    public Object getOrDefault(Object key, Object defaultValue) {
        int index = indexOfKey(key);
        return index < 0 ? defaultValue : values.get(index);
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            // Returns the old value, while a new key returns null, so a null return cannot tell a
            // new key from one that held null.
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public Object removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        // An absent key returns null and changes nothing.
        return index < 0 ? null : removeAt(index);
    }
}
