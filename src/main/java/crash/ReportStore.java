package crash;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import async.OperationImpl;
import async.OperationSource;
import persistence.FileStore;
import persistence.ReportPersistence;

/** Sends the reports kept in the file store's report folders, each named by its session id. */
public final class ReportStore {
    public final ReportPersistence persistence;
    private final CrashReportServer server;

    public ReportStore(ReportPersistence persistence, CrashReportServer server) {
        this.persistence = persistence;
        this.server = server;
    }

    /**
     * Sends the stored reports on executor, only those of sessionId when it is given, and deletes
     * each one sent. A report that cannot be read is logged and kept.
     */
    public OperationImpl sendReports(String sessionId, Executor executor) {
        OperationSource sent = new OperationSource();
        executor.execute(() -> {
            FileStore store = persistence.fileStore;
            // Priority reports are sent first, then regular reports, then native reports.
            for (File folder : new File[]{store.priorityReportsDir, store.reportsDir, store.nativeReportsDir}) {
                for (File report : FileStore.safeList(folder.listFiles())) {
                    // A null sessionId sends every report.
                    if (sessionId != null && !sessionId.equals(report.getName())) {
                        continue;
                    }
                    try {
                        // Each report is deleted only after receive returns, so a report whose
                        // read fails is kept for later.
                        server.receive(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
                        report.delete();
                    } catch (IOException e) {
                        Log.e("ReportStore", "Could not send report " + report, e);
                    }
                }
            }
            // Completes once every folder has been walked, even when some reports failed.
            sent.setResult(null);
        });
        return sent.operation;
    }
}
