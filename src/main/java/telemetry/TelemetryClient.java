package telemetry;

import android.content.Context;
import android.util.Log;

import api.ClientSettings;
import async.OperationImpl;
import base.TelemetryData;
import base.TelemetryOptions;
import internal.Operations;

/** Logs telemetry events. The telemetry service is not to be had, so each event goes to the Android log. */
public final class TelemetryClient {
    public static final String API = "ClientTelemetry.API";
    private final TelemetryOptions options;

    public TelemetryClient(Context context, String api, TelemetryOptions options, ClientSettings settings) {
        this.options = options;
    }

    /** The returned operation completes once every event is logged. */
    public OperationImpl log(TelemetryData data) {
        // An empty events list logs nothing and still returns a completed operation.
        for (Object event : data.events) {
            // OperationsTest counts lines under this tag. options.api prefixes each line.
            Log.i("TelemetryClient", options.api + ": " + event);
        }
        // Already complete on return, because logging happens before the return.
        return Operations.completed(null);
    }
}
