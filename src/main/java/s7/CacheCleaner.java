/*
 * Empties a directory tree depth first, but keeps the directory passed in. The static callback is
 * not used by this class.
 */
package s7;

import java.io.File;

import app.core.Holder;

/**
 * Deletes the app's cache files; callback holds the screen to tell when a clear is done.
 */
public final class CacheCleaner {
    public static Holder callback;

    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and nothing is deleted
        // then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory. A file
                // that cannot be deleted is skipped without notice.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
