package app.archive;

/**
 * A simple, fast open-hash set using linear probing.
 *
 * @param <T> the value type
 */
public final class OpenHashSet<T> {
    /**
     * The hash table keys.
     */
    public T[] table;

    /**
     * The number of values stored in the table.
     */
    public int size;

    /**
     * The mask for wrapping a position counter.
     */
    public int mask;

    /**
     * Threshold for rehashing.
     */
    public int threshold;

    /**
     * The load factor used to compute the rehash threshold.
     */
    public final float loadFactor;

    /**
     * Creates a new instance with the provided capacity and load factor.
     *
     * @param capacity   the initial capacity of the open hash set
     * @param loadFactor the load factor, 0 to 1.
     */
    public OpenHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // Index math below wraps with "& mask", which is only correct when the table length is a
        // power of two.
        this.mask = CapacityUtils.tableSizeFor(capacity) - 1;
        // With the defaults, 16 slots times 0.75 gives a threshold of 12.
        this.threshold = (int) ((mask + 1) * loadFactor);
        this.table = (T[]) new Object[mask + 1];
    }

    /**
     * Constructs an empty open hash set with a default capacity of 16 and
     * a load factor of 0.75.
     */
    public OpenHashSet() {
        this(16,.75f);
    }

    /**
     * Returns the hash of the given int value.
     *
     * @param x the input value
     * @return the hash value
     */
    public static int hash(int x) {
        // Folding the high half into the low half lets the small masks used for indexing still
        // depend on the upper bits of the product.
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /**
     * Add a non-null value.
     * @param value the value to add
     * @return true if the value was not present.
     */
    public boolean add(T value) {
        final T[] table = this.table;
        final int mask = this.mask;

        // A null value throws NullPointerException here; null also marks an empty slot, so it
        // could never be stored.
        int idx = hash(value.hashCode()) & mask;

        T current = table[idx];

        if (current != null) {
            if (current.equals(value)) {
                return false; // We're not adding anything
            }
            // Linear probing stops at the first empty slot, so this loop ends only because the
            // table is never full.
            for (; ; ) {
                idx = (idx + 1) & mask;
                current = table[idx];

                if (current == null) {
                    break; // No value.
                }

                if (current.equals(value)) {
                    return false; // We're not adding anything
                }
            }
        }
        table[idx] = value;

        // Growth happens after the insert, e.g. the 12th add into 16 slots doubles the table to
        // 32.
        if (++size >= threshold) {
            rehash();
        }
        return true;

    }

    /**
     * Remove a non-null value.
     * @param value the value to remove
     * @return true if the value was found and removed
     */
    public boolean remove(T value) {
        final T[] table = this.table;
        final int mask = this.mask;

        int idx = hash(value.hashCode()) & mask;

        T current = table[idx];

        if (current != null) {
            if (current.equals(value)) {
                return removeAt(idx, table, mask);
            }
            for (; ; ) {
                idx = (idx + 1) & mask;
                current = table[idx];

                if (current == null) {
                    return false; // Nothing found in this chain
                }

                if (current.equals(value)) {
                    return removeAt(idx, table, mask);
                }
            }
        }
        return false;
    }

    /**
     * Returns the current number of items in this set.
     *
     * @return the number of items in this set
     */
    public int size() {
        return size;
    }

    /**
     * Rehash the table if there are too many data items to
     * fit in the table
     */
    public void rehash() {
        final T[] table = this.table;
        // Scanning down from the end, exactly "size" occupied slots are taken, so size must equal
        // the number of non-null slots or the skip loop runs past index 0.
        int index = table.length;
        final int newMask = (index << 1) - 1;

        final T[] newTable = (T[]) new Object[index << 1];
        int i = size; // Only keys with values are to be counted.

        while (i-- > 0) {
            while (table[--index] == null) {
                // Skip entries with no key
            }
            final T currentKey = table[index];

            // Positions depend on the mask, so every key is re-homed with the doubled mask rather
            // than copied to the same index.
            int newPos = (hash(currentKey.hashCode())) & newMask;

            if (newTable[newPos] != null) {
                //Hash collision! Has to probe the next free spot.
                do {
                    newPos = (newPos + 1) & newMask;
                } while (newTable[newPos] != null);
                // We have our newPos.
            }
            // At this point we can safely fill the space!
            newTable[newPos] = currentKey;
        }
        this.mask = newMask;
        threshold = (int) ((newMask + 1) * loadFactor);
        this.table = newTable;
    }

    /**
     * Removes a key and compacts the probing chain.
     *
     * @param idx the index of the key to remove
     * @return was the key removed?
     */
    public boolean removeAt(int idx, T[] table, int mask) {
        // The table and mask must be the live ones, since the index came from them.
        size--;

        int freeTo = idx;

        // Instead of leaving a marker, later entries of the same run are shifted back into the
        // hole so lookups that stop at null still reach them.
        for (; ; ) {
            idx = (idx + 1) & mask;
            final T value = table[idx];

            if (value == null) {
                // The run ended, so the last hole left behind is the one cleared.
                table[freeTo] = null;
                return true;
            }

            final int spotHash = hash(value.hashCode()) & mask;

            // Move the value into the free slot if its home position does not lie between the two
            if (freeTo <= idx ? (freeTo >= spotHash || spotHash > idx) : (freeTo >= spotHash && spotHash > idx)) {
                // With mask 7, freeTo 2 and idx 4: a home of 1, 2 or 6 moves back into slot 2, a
                // home of 3 or 4 stays put.
                table[freeTo] = value;
                // The slot just vacated becomes the hole the rest of the run may fill.
                freeTo = idx;
            }
        }
    }

    /**
     * This is the live backing array, null slots included, not a copy.
     */
    public Object[] getTable() {
        return table;
    }
}
