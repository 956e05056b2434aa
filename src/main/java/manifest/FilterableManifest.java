package manifest;

import java.util.List;

/** A manifest that can be copied with only some of its streams. */
public interface FilterableManifest {
    /** A copy that keeps the streams whose indexes the list holds. */
    FilterableManifest copy(List indexes);
}
