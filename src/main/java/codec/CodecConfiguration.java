/*
 * Carries five values that an adapter needs, each set once in the constructor: the codec to
 * create, the platform media format, the track's format, the output surface and the crypto
 * session.
 */
package codec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import format.Format;

/** What a codec adapter is created and configured with. */
public final class CodecConfiguration {
    public final CodecInfo codecInfo;
    public final MediaFormat mediaFormat;
    public final Format format;
    public final Surface surface;
    public final MediaCrypto crypto;

    public CodecConfiguration(CodecInfo codecInfo, MediaFormat mediaFormat, Format format, Surface surface, MediaCrypto crypto) {
        this.codecInfo = codecInfo;
        this.mediaFormat = mediaFormat;
        this.format = format;
        this.surface = surface;
        this.crypto = crypto;
    }
}
