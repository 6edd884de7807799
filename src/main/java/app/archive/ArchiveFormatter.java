/*
 * Static helpers that turn archive timestamps and byte counts into display text; no instances are
 * created.
 */
package app.archive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ArchiveFormatter {

    private ArchiveFormatter() {
    }

    /**
     * Milliseconds since the epoch as local date and time, e.g. "2026-12-16 08:30".
     */
    public static String formatTime(long time) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /**
     * Bytes in the largest unit that keeps the number at least 1, e.g. 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // The unit index stops at GB, so 5 TB prints as "5120.0 GB"; a negative size skips the
        // loop.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print without a decimal, so 1023 gives "1023 B".
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
