/*
 * Prints what several ComponentHolder jobs return, for a quick look rather than assertions: a
 * key=value description, a bounds description, a block count, a resource string and a filtered
 * variant list.
 */
package app.core;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import datasource.DataStream;
import graphics.EdgeInsets;
import parsing.DefaultParserFactory;
import playlist.MultivariantPlaylist;

/** Builds a few ComponentHolders as a caller would and prints what their jobs return. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void printJobs() throws Exception {
        ComponentHolder description = new ComponentHolder("text");
        description.addKeyValue(42, "size");
        System.out.println("key=value description: " + description);
        System.out.println("bounds: " + new ComponentHolder(new EdgeInsets(0, 0, 0, 0), 27, new EdgeInsets(8, 8, 8, 8)));
        // PlainRolesTest pins this result at 2.
        System.out.println("countBlocks(7, 3): " + ComponentHolder.countBlocks(7, 3));
        System.out.println("app_name: " + new ComponentHolder(RuntimeEnvironment.getApplication(), 2).getResourceString("app_name"));
        String playlist = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhigh.m3u8\n";
        // The filter holds variant indexes, so [1] keeps only the second variant, high.m3u8.
        Object parsed = new ComponentHolder(new DefaultParserFactory(), 0, Arrays.asList(1)).createParser()
                .parse(Uri.parse("file:///main.m3u8"), new DataStream(new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8))));
        System.out.println("variants kept by filter [1]: " + ((MultivariantPlaylist) parsed).variants);
    }
}
