package loading;

import android.net.Uri;

import java.io.IOException;

import datasource.DataStream;

/** Reads what a stream loaded from uri holds. */
public interface Parser {
    /**
     * Returns what stream holds; uri names where the stream was loaded from.
     */
    Object parse(Uri uri, DataStream stream) throws IOException;
}
