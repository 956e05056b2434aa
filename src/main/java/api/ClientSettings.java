package api;

/** How a client reaches its service; DEFAULT is the usual way. */
public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();

    /**
     * Private so that DEFAULT stays the only instance.
     */
    private ClientSettings() {
    }
}
