package codec;

/** Names the codec to create. */
public final class CodecInfo {
    public final String name;

    /**
     * name is kept as given; it is not checked against the installed codecs.
     */
    public CodecInfo(String name) {
        this.name = name;
    }
}
