package playlist;

import java.util.List;

import manifest.FilterableManifest;

/** An HLS playlist that lists the segments of one stream by URI. */
public final class MediaPlaylist implements FilterableManifest {
    public final List<String> segments;

    /**
     * The list is kept as given, not copied.
     */
    public MediaPlaylist(List<String> segments) {
        this.segments = segments;
    }

    /** A media playlist holds one stream, so there is nothing to filter. */
    @Override
    public MediaPlaylist copy(List indexes) {
        // Returns this instance, not a copy, so segments stays shared.
        return this;
    }
}
