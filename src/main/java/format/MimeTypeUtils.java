package format;

public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    /** Audio buffers are small and quick to queue, so audio codecs take their input synchronously. */
    public static boolean prefersSynchronous(String mimeType) {
        // Null gives false. The match is case-sensitive, so "AUDIO/mp4a" is not audio.
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
