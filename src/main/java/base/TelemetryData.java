/*
 * Pairs a status with a raw list of events; the list reference is kept as given.
 */
package base;

import java.util.List;

/** A batch of TelemetryEvents. */
public final class TelemetryData {
    public final int status;
    public final List events;

    public TelemetryData(int status, List events) {
        this.status = status;
        this.events = events;
    }
}
