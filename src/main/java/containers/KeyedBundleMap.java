/*
 * List-backed map in which keys and values sit at the same index of two parallel lists, and size
 * counts the entries. put finds keys by equals in a linear scan, so each put costs O(n).
 */
package containers;

import java.util.ArrayList;
import java.util.List;

/**
 * A small map that keeps its entries in insertion order and reads them by index.
 */
public final class KeyedBundleMap<K, V> {

    public int size;
    private final List<K> keys;
    private final List<V> values;

    public KeyedBundleMap(final int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    /**
     * Replaces the value of a key already held, else adds the entry at the end.
     */
    public void put(final K key, final V value) {
        // Example: put(a,1), put(b,2), put(a,3) leaves keys [a, b] and values [3, 2] with size 2,
        // printed as {a=3, b=2}.
        final int index = keys.indexOf(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
            size++;
        }
    }

    /**
     * index must be below size, or the list throws IndexOutOfBoundsException.
     */
    public K keyAt(final int index) {
        return keys.get(index);
    }

    public V valueAt(final int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("{");
        for (int index = 0; index < size; index++) {
            builder.append(index > 0 ? ", " : "").append(keys.get(index)).append('=').append(values.get(index));
        }
        return builder.append('}').toString();
    }
}
