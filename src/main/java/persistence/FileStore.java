package persistence;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash files of an app: session files and markers in rootDir, reports in three folders under it. */
public final class FileStore {
    public final File rootDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public FileStore(File rootDir) {
        this.rootDir = rootDir;
        // The folders are created here, so they exist once the constructor returns, unless
        // creation failed.
        this.reportsDir = folder("reports");
        this.priorityReportsDir = folder("priority-reports");
        this.nativeReportsDir = folder("native-reports");
    }

    private File folder(String name) {
        File folder = new File(rootDir, name);
        // The result is ignored; mkdirs also returns false for a folder that already exists.
        folder.mkdirs();
        return folder;
    }

    /** The files of a listing; null, from a folder that could not be listed, gives none. */
    public static List<File> safeList(File[] files) {
        // Arrays.asList wraps the array, so the list cannot grow.
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
