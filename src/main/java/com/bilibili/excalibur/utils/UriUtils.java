/*
 * Resolves a picked Uri to a readable File. A file Uri is used in place; any other Uri is copied
 * into the app cache under its display name.
 */
package com.bilibili.excalibur.utils;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document Uri into a local File.
 */
public class UriUtils {

    /**
     * Must be set through setApp before a non-file Uri is resolved, because the content resolver
     * and the cache directory come from it.
     */
    private static Application sApp;

    public static void setApp(Application app) {
        sApp = app;
    }

    /**
     * A file Uri gives its file; any other Uri is copied into the cache under its display name.
     * Null when there is nothing to read.
     */
    public static File uri2FileReal(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // A missing path or a directory gives null.
            return file.isFile() ? file : null;
        }
        String name = uri.getLastPathSegment();
        // A failing or empty display-name query keeps the last path segment as the name.
        try (Cursor cursor = sApp.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // getName keeps only the last path component, so a name such as a/b.txt is written as
        // b.txt in the cache; an earlier copy with the same name is overwritten.
        File copy = new File(sApp.getCacheDir(), name == null ? "picked" : new File(name).getName());
        try (InputStream in = sApp.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return copy;
        } catch (Exception e) {
            // Any read or write error removes the partial copy and gives null.
            copy.delete();
            return null;
        }
    }
}
