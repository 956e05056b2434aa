package crash;

/** What a kind 16 ComponentHolder sends reports with at crash time. */
public final class CrashContext {
    public final CrashController controller;
    /** Whether only the crashed session's reports are sent. */
    public final boolean includeSessionId;

    /**
     * Both are kept as given; controller is not checked for null.
     */
    public CrashContext(CrashController controller, boolean includeSessionId) {
        this.controller = controller;
        this.includeSessionId = includeSessionId;
    }
}
