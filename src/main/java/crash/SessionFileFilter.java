package crash;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts session files: those whose name ends in ".session". */
public final class SessionFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive, so "a.SESSION" is not accepted. dir is ignored.
        return name.endsWith(".session");
    }
}
