/*
 * Stand-in for the crash-report server, which is not to be had here: it keeps every report that
 * it receives, in the order received.
 */
package crash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashReportServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public void receive(String report) {
        received.add(report);
    }
}
