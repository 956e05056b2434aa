package datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The input that a parser reads. */
public class DataStream extends FilterInputStream {
    /**
     * Reads pass through to in unchanged.
     */
    public DataStream(InputStream in) {
        super(in);
    }
}
