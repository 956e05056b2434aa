/*
 * Holds one event's nine values, each set once by the constructor in the order of its parameters,
 * and toString prints them in that same order.
 */
package base;

/** One logged event: what happened, its status, two measures, where it came from and its latency. */
public final class TelemetryEvent {
    public final int code;
    public final int value;
    public final int status;
    public final long first;
    public final long second;
    public final String module;
    public final String entryPoint;
    public final int service;
    public final int latency;

    public TelemetryEvent(int code, int value, int status, long first, long second, String module, String entryPoint, int service, int latency) {
        this.code = code;
        this.value = value;
        this.status = status;
        this.first = first;
        this.second = second;
        this.module = module;
        this.entryPoint = entryPoint;
        this.service = service;
        this.latency = latency;
    }

    @Override
    public String toString() {
        // A null module or entryPoint prints as the text null, since string concatenation turns a
        // null reference into that word. The two longs and the ints print in decimal.
        return "TelemetryEvent{code=" + code + ", value=" + value + ", status=" + status + ", first=" + first
                + ", second=" + second + ", module=" + module + ", entryPoint=" + entryPoint
                + ", service=" + service + ", latency=" + latency + "}";
    }
}
