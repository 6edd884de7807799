/*
 * Tests OpenHashSet adds, duplicate refusal, growth and removal along a probe chain that wraps
 * past the table end, reading its package-visible mask, hash and table directly. It also checks
 * HexUtils.hexToBytes.
 */
package app.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OpenHashSetTest {

    @Test
    public void addsAndRefusesDuplicates() {
        OpenHashSet<String> set = new OpenHashSet<>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        assertTrue(set.add("b"));
        assertEquals(2, set.size());
    }

    @Test
    public void growsPastItsThresholdAndKeepsEveryValue() {
        OpenHashSet<Integer> set = new OpenHashSet<>();
        for (int i = 0; i < 12; i++) {
            assertTrue(set.add(i));
        }
        // After 12 distinct adds the table is expected to be 32 slots long; the second loop then
        // shows no value was lost in the rehash.
        assertEquals(32, set.getTable().length);
        for (int i = 0; i < 12; i++) {
            assertFalse(set.add(i));
        }
        assertEquals(12, set.size());
    }

    @Test
    public void removesAlongAProbeChainThatWrapsAround() {
        OpenHashSet<Integer> set = new OpenHashSet<>();
        // The last index equals mask. The loop finds the first two ints whose hash lands there, so
        // the second one has to wrap to index 0.
        int last = set.mask;
        Integer first = null;
        Integer second = null;
        for (int i = 0; second == null; i++) {
            if ((OpenHashSet.hash(i) & set.mask) == last) {
                if (first == null) {
                    first = i;
                } else {
                    second = i;
                }
            }
        }
        set.add(first);
        set.add(second);
        // The first value fills the last slot, so the colliding second one probes past the end and
        // lands at index 0.
        assertSame(second, set.getTable()[0]);

        assertTrue(set.remove(first));
        // Removing the first value must pull the second back to its home slot; left at 0, it would
        // sit behind an empty slot and later lookups would miss it.
        assertSame(second, set.getTable()[last]);
        assertTrue(set.remove(second));
        assertFalse(set.remove(second));
        assertEquals(0, set.size());
    }

    @Test
    public void hexTurnsIntoBytesAndRefusesAnOddLength() {
        // Each pair of hex digits makes one byte: "0a" gives 0x0a and "ff" gives 0xff. Three
        // digits cannot form whole bytes and are refused.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, HexUtils.hexToBytes("0aff"));
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexToBytes("0af"));
    }
}
