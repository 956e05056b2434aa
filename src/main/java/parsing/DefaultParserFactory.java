package parsing;

import loading.Parser;
import playlist.PlaylistParser;

public class DefaultParserFactory {
    /** A parser for playlists read on their own. */
    public Parser createParser() {
        // No multivariant or previous playlist is given, because the playlist stands alone.
        return new PlaylistParser(null, null);
    }
}
