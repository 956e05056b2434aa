/*
 * Makes playlist parsers, either plain or built from a multivariant playlist and the previous
 * media playlist.
 */
package playlist;

import loading.Parser;

public interface PlaylistParserFactory {
    Parser createParser();

    Parser createParserFor(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist);
}
