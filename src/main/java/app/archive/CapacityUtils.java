/*
 * Rounds a count up to a power of two, for sizing tables.
 */
package app.archive;

public final class CapacityUtils {

    private CapacityUtils() {
    }

    /**
     * The smallest power of two that is at least n; 0 and 1 give 1.
     */
    public static int tableSizeFor(int n) {
        // For 5, highestOneBit(4) is 4, which the shift turns into 8; for any n above 2^30 the
        // shift overflows to Integer.MIN_VALUE.
        return n <= 1 ? 1 : Integer.highestOneBit(n - 1) << 1;
    }
}
