package playlist;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import datasource.DataStream;
import loading.Parser;

/**
 * Reads an HLS playlist: one with #EXT-X-STREAM-INF tags gives a MultivariantPlaylist of its
 * variant URIs, any other a MediaPlaylist of its segment URIs.
 */
public final class PlaylistParser implements Parser {
    /** The playlists a media playlist is read against; no tag that this parser reads needs them. */
    public PlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist) {
    }

    @Override
    public Object parse(Uri uri, DataStream stream) throws IOException {
        // Decoded as UTF-8. The reader is not closed, so closing the stream is left to the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        // After trimming, the first line must start with #EXTM3U; empty input fails too.
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with #EXTM3U: " + uri);
        }
        boolean multivariant = false;
        List<String> uris = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // One such tag anywhere makes the whole playlist multivariant.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                multivariant = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                uris.add(line);
            }
        }
        return multivariant ? new MultivariantPlaylist(uris) : new MediaPlaylist(uris);
    }
}
