package webkit;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** Holds the WebView provider's converter between framework and boundary objects. */
public final class ConverterProvider {
    /**
     * Set once at construction; each provider holds exactly one converter.
     */
    public final WebkitToCompatConverterBoundaryInterface converter;

    public ConverterProvider(WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }
}
