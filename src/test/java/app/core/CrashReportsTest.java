/*
 * Exercises crash report handling through ComponentHolder, using files in a temporary folder and a
 * CrashReportServer that records the text of each report in server.received. Every test starts
 * from the same fixture: a regular and a native report for session s1, a priority report for s2,
 * and an s1 session file at the root. Whether reports are sent, deleted or kept depends on the
 * settings and flags passed to onData. The tests check both the server's list and what remains on
 * disk.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import async.OperationImpl;
import async.OperationSource;
import crash.CrashContext;
import crash.CrashController;
import crash.CrashReportServer;
import crash.ReportStore;
import persistence.FileStore;
import persistence.ReportPersistence;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final CrashReportServer server = new CrashReportServer();
    private FileStore store;
    private CrashController controller;

    @Before
    public void storeReports() throws IOException {
        store = new FileStore(folder.getRoot());
        // The controller and its report store share one FileStore, so the directories written
        // below are the ones it sends from and deletes in.
        controller = new CrashController(store, new ReportStore(new ReportPersistence(store), server));
        write(new File(store.reportsDir, "s1"), "crash one");
        write(new File(store.priorityReportsDir, "s2"), "crash two");
        write(new File(store.nativeReportsDir, "s1"), "native one");
        write(new File(store.rootDir, "s1.session"), "");
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * Only a success listener is added, so a failed operation leaves the latch untouched and the
     * assertion fails after five seconds; Runnable::run runs the listener on whichever thread
     * completes the operation.
     */
    private static void await(OperationImpl operation) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        operation.addSuccessListener(Runnable::run, result -> done.countDown());
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void sendsAtCrashTimeAfterPendingWork() throws InterruptedException {
        // With null settings, the operation is complete at once and nothing is sent.
        assertTrue(new ComponentHolder("s1", 16, new CrashContext(controller, true)).onData(null).isComplete());
        assertTrue(server.received.isEmpty());

        Semaphore pending = new Semaphore(0);
        // Blocking the controller's worker with a semaphore shows that sending waits behind work
        // already queued there.
        controller.worker.executor.execute(pending::acquireUninterruptibly);
        OperationImpl sessionSent = new ComponentHolder("s1", 16, new CrashContext(controller, true)).onData(new AppSettings());
        assertFalse(sessionSent.isComplete());
        pending.release();
        await(sessionSent);
        // Only session s1's regular and native reports go out; s2's priority report stays.
        assertEquals(Arrays.asList("crash one", "native one"), server.received);

        // With the context flag false, the remaining priority report is sent too, and its
        // directory is left empty.
        await(new ComponentHolder("s1", 16, new CrashContext(controller, false)).onData(new AppSettings()));
        assertEquals(Arrays.asList("crash one", "native one", "crash two"), server.received);
        assertEquals(0, store.priorityReportsDir.list().length);
    }

    @Test
    public void deletesReportsThatMustNotBeSent() throws IOException {
        // A file that is neither a report nor a session file; the listing below expects it to
        // survive.
        write(new File(store.rootDir, "open.marker"), "");
        new ComponentHolder(new OperationSource().operation, 0, controller).onData(false);
        assertTrue(controller.unsentReportsHandled.operation.isComplete());
        // The s1.session file is gone, while the three report directories and open.marker remain.
        assertEquals(Arrays.asList("native-reports", "open.marker", "priority-reports", "reports"), sorted(store.rootDir.list()));
        assertEquals(0, store.reportsDir.list().length + store.priorityReportsDir.list().length + store.nativeReportsDir.list().length);
        assertTrue(server.received.isEmpty());
    }

    private static List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void sendsCachedReportsOnceSettingsArrive() throws InterruptedException {
        OperationSource settings = new OperationSource();
        // Passing true completes the data collection token at once, but handling still waits for
        // the settings operation.
        OperationImpl handled = new ComponentHolder(settings.operation, 0, controller).onData(true);
        assertTrue(controller.dataCollection.tokenSource.operation.isComplete());
        assertFalse(handled.isComplete());
        settings.setResult(new AppSettings());
        await(handled);
        // All three fixture reports are sent once the settings result is set.
        assertEquals(3, server.received.size());
        assertTrue(controller.unsentReportsHandled.operation.isComplete());
    }

    @Test
    public void createsAMarkerOnce() throws IOException {
        ComponentHolder marker = new ComponentHolder("crash.marker", 0, store);
        marker.createMarker();
        File file = new File(store.rootDir, "crash.marker");
        // The file is overwritten before the second createMarker call, so the kept content shows
        // that an existing marker is not recreated.
        write(file, "kept");
        marker.createMarker();
        assertEquals(Collections.singletonList("kept"), Files.readAllLines(file.toPath()));
    }
}
