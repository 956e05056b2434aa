package base;

public final class TelemetryOptions {
    /** Names the API whose events are logged. */
    public final String api;

    /**
     * api is stored as given; null is not rejected here.
     */
    public TelemetryOptions(String api) {
        this.api = api;
    }
}
