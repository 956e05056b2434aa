package webkit;

public final class WebkitProviders {
    /** The converter of the WebView provider; here, its stand-in WebViewConverter. */
    public static final ConverterProvider INSTANCE = new ConverterProvider(new WebViewConverter());

    /**
     * Private constructor: the class is never instantiated, and callers use INSTANCE.
     */
    private WebkitProviders() {
    }
}
