/*
 * Builds an AsyncCodecAdapter from a configuration, and may throw IOException.
 */
package codec;

import java.io.IOException;

public interface CodecAdapterFactory {
    AsyncCodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
