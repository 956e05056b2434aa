package format;

/** The format of a track. */
public final class Format {
    public final String sampleMimeType;

    /**
     * May be null; MimeTypeUtils treats null as not audio.
     */
    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
