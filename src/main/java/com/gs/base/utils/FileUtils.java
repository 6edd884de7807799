/*
 * Two file-system queries that never create or change anything.
 */
package com.gs.base.utils;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {

    /**
     * True when the path is not a directory or holds nothing.
     */
    public static boolean isDirEmpty(String path) {
        // File.list returns null for a missing path, a plain file or an unreadable directory, and
        // all three count as empty.
        String[] names = new File(path).list();
        return names == null || names.length == 0;
    }

    /**
     * Bytes free for this app on the volume that holds the path, or its nearest existing parent.
     */
    public static long availableSpace(String path) throws FileNotFoundException {
        File file = new File(path).getAbsoluteFile();
        // Walks up from the absolute path: for /sdcard/a/b with only /sdcard present, it measures
        // /sdcard.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            throw new FileNotFoundException(path);
        }
        return file.getUsableSpace();
    }
}
