/*
 * Holds the FileStore whose folders keep the reports, and deletes a list of files one at a time
 * without checking each delete's result.
 */
package persistence;

import java.io.File;
import java.util.List;

/** Keeps crash reports in a FileStore. */
public final class ReportPersistence {
    public final FileStore fileStore;

    public ReportPersistence(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
