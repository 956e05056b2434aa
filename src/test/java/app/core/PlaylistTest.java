/*
 * Checks the parsers made by a ComponentHolder that wraps DefaultParserFactory with a list of
 * variant indexes as filter. A multivariant playlist keeps only the listed variants, and a null or
 * empty filter keeps all of them. A parser made for a media playlist reads its segment names.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import datasource.DataStream;
import loading.Parser;
import parsing.DefaultParserFactory;
import playlist.MediaPlaylist;
import playlist.MultivariantPlaylist;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private static final Uri URI = Uri.parse("file:///media/main.m3u8");
    private static final String VARIANTS = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100\nlow.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=200\nmid.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=300\nhigh.m3u8\n";

    /**
     * Feeds the text as UTF-8 bytes through a DataStream to a parser from createParser.
     */
    private static Object parse(ComponentHolder factory, String text) throws IOException {
        return factory.createParser().parse(URI, new DataStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void keepsTheVariantsThatTheFilterNames() throws IOException {
        ComponentHolder filtered = new ComponentHolder(new DefaultParserFactory(), 0, Arrays.asList(0, 2));
        // Indexes 0 and 2 keep the first and third variants, low and high.
        assertEquals(Arrays.asList("low.m3u8", "high.m3u8"), ((MultivariantPlaylist) parse(filtered, VARIANTS)).variants);
        for (Object filter : new Object[]{null, Collections.emptyList()}) {
            ComponentHolder unfiltered = new ComponentHolder(new DefaultParserFactory(), 0, filter);
            assertEquals(3, ((MultivariantPlaylist) parse(unfiltered, VARIANTS)).variants.size());
        }
    }

    @Test
    public void readsMediaPlaylistsAndRefusesOtherText() throws IOException {
        ComponentHolder factory = new ComponentHolder(new DefaultParserFactory(), 0, Arrays.asList(1));
        // A null previous playlist is accepted when making a media playlist parser.
        Parser parser = factory.createParserFor(new MultivariantPlaylist(Arrays.asList("low.m3u8")), null);
        String text = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nsegment0.ts\n#EXTINF:6.0,\nsegment1.ts\n#EXT-X-ENDLIST\n";
        MediaPlaylist playlist = (MediaPlaylist) parser.parse(URI, new DataStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals(Arrays.asList("segment0.ts", "segment1.ts"), playlist.segments);
        // Text without the #EXTM3U header fails with an IOException.
        assertThrows(IOException.class, () -> parse(factory, "segment0.ts\n"));
    }
}
