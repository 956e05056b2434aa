/*
 * Groups many small, unrelated helpers behind one class, where the int kind chosen at construction
 * picks the behaviour. Each instance keeps two untyped slots, state and holder, and every method
 * casts them to the types it expects, so a method throws ClassCastException when the slots hold
 * another kind's types. The constructors set kind and fill the slots, and the methods then read or
 * replace those slots. The behaviours cover wrapping playlist parsers with manifest filtering,
 * building media codec adapters, lazily loading an extractor constructor, and reading a constraint
 * set from XML. They also cover shifting a position array on inserts and removes, flagging and
 * recycling view records, finding registrars in service meta-data, sending or deleting cached
 * crash reports, throttled telemetry, and converting service worker settings between two forms on
 * demand.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.View;
import android.webkit.ServiceWorkerWebSettings;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import api.ClientSettings;
import async.Operation;
import async.OperationExecutors;
import async.OperationImpl;
import async.SuccessContinuation;
import async.SuccessListener;
import availability.AvailabilityChecker;
import base.Checks;
import base.TelemetryData;
import base.TelemetryEvent;
import base.TelemetryOptions;
import boundary.BoundaryProxies;
import cache.CacheHandle;
import cache.CacheSource;
import channel.ResultCallback;
import codec.AsyncBufferEnqueuer;
import codec.AsyncCodecAdapter;
import codec.BufferEnqueuer;
import codec.CodecAdapterFactory;
import codec.CodecConfiguration;
import codec.HandlerThreadSupplier;
import collection.IndexedMap;
import collection.SparseLongMap;
import common.DeviceInfo;
import common.Logs;
import components.RegistrarEntry;
import concurrency.WorkerExecutor;
import constraint.ConstraintEntry;
import constraint.ConstraintGroup;
import constraint.CustomAttributeParser;
import crash.CrashContext;
import crash.CrashController;
import crash.SessionFileFilter;
import datasource.DataStream;
import dispatch.DelegatingHandler;
import extension.ExtensionLoader;
import extractor.ContainerExtractor;
import extractor.DiscardingSampleOutput;
import extractor.SampleOutput;
import fonts.FailureRunnable;
import fonts.FontResult;
import format.Format;
import format.MimeTypeUtils;
import graphics.EdgeInsets;
import internal.Initializer;
import internal.Operations;
import internal.StateStore;
import listeners.FontCallback;
import loading.Parser;
import manifest.FilterableManifest;
import parsing.DefaultParserFactory;
import persistence.FileStore;
import persistence.ReportPersistence;
import playlist.MediaPlaylist;
import playlist.MultivariantPlaylist;
import playlist.PlaylistParser;
import playlist.PlaylistParserFactory;
import recycler.BoundsCallback;
import recycler.BoundsCheck;
import recycler.ItemHolder;
import recycler.ItemInfo;
import recycler.PositionedEntry;
import recycler.RecyclerCallback;
import recycler.ViewRecord;
import runnables.CallbackRunnable;
import settings.AppSettings;
import source.SampleBuffer;
import state.CollectionState;
import telemetry.TelemetryClient;
import webkit.ConverterProvider;
import webkit.WebkitProviders;

/**
 * Implements several unrelated interfaces at once; only the methods that match an instance's kind
 * and slot contents work on it.
 */
public final class ComponentHolder implements PlaylistParserFactory, CodecAdapterFactory, Parser, SuccessContinuation, SuccessListener, CacheHandle {
    // Selects which of the shared behaviours this instance provides.
    public final int kind;
    /**
     * First untyped slot; its runtime type depends on kind and, for some kinds, is replaced later
     * (ensureCapacity swaps in a larger int array, getServiceWorkerSettings fills it lazily).
     */
    public Object state;
    /**
     * Second untyped slot, paired with state; getBoundarySettings fills it lazily when it starts
     * null.
     */
    public Object holder;

    /**
     * The char only selects this overload; state and holder start null.
     */
    public ComponentHolder(char marker, int kind) {
        this.kind = kind;
    }

    /**
     * Kind 12, used by createAdapter: state's supplier is handed to the AsyncCodecAdapter and
     * holder's supplier to the AsyncBufferEnqueuer.
     */
    public ComponentHolder(int capacity) {
        this.kind = 12;
        HandlerThreadSupplier first = new HandlerThreadSupplier(capacity, 0);
        HandlerThreadSupplier second = new HandlerThreadSupplier(capacity, 1);
        this.state = first;
        this.holder = second;
    }

    /**
     * Kind 11 with parallel arrays of equal length taken from intList; floatList must have at
     * least as many elements and neither list may hold null, or the copy loop throws on indexing
     * or unboxing.
     */
    public ComponentHolder(ArrayList intList, ArrayList floatList) {
        this.kind = 11;
        int size = intList.size();
        this.state = new int[size];
        this.holder = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.state)[i] = ((Integer) intList.get(i)).intValue();
            ((float[]) this.holder)[i] = ((Float) floatList.get(i)).floatValue();
        }
    }

    /**
     * Kind 7, used by searchView and hasMatchingView; the single BoundsCheck is reused and
     * overwritten on every check instead of being allocated per call.
     */
    public ComponentHolder(BoundsCallback callback) {
        this.kind = 7;
        this.state = callback;
        BoundsCheck check = new BoundsCheck();
        check.flags = 0;
        this.holder = check;
    }

    /**
     * General form used by createParser and createParserFor to build kind-14 wrappers, whose parse
     * method reads state as the inner Parser and holder as the filter list.
     */
    public ComponentHolder(Object state, int kind, Object holder) {
        this.kind = kind;
        this.state = state;
        this.holder = holder;
    }

    /**
     * Kind 28 for createExtractor; the AtomicBoolean starts false and turns true once the
     * extension class is found missing, which stops later lookups.
     */
    public ComponentHolder(ExtensionLoader loader) {
        this.kind = 28;
        this.state = loader;
        this.holder = new AtomicBoolean(false);
    }

    /**
     * Slots are filled before Initializer.ensureReady runs, so the instance is complete by the
     * time that call happens.
     */
    public ComponentHolder(RecyclerCallback callback) {
        this.kind = 25;
        this.holder = new StateStore();
        this.state = callback;
        Initializer.ensureReady();
    }

    /**
     * Kind 8 backs removeFlagged, putPending, clearFlag and removeMapping (IndexedMap of records
     * in state, SparseLongMap in holder); kind 23 is the lock-and-map pair that the CacheSource
     * constructor nests; any unlisted kind gets an empty SparseIntArray plus the shared
     * AvailabilityChecker.
     */
    public ComponentHolder(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.state = new SparseIntArray();
                this.holder = new SparseIntArray();
                return;
            case 8:
                this.state = new IndexedMap();
                this.holder = new SparseLongMap();
                return;
            case 19:
                this.state = new AtomicInteger();
                this.holder = new AtomicInteger();
                return;
            case 23:
                this.state = new ReentrantLock();
                this.holder = new LinkedHashMap();
                return;
            default: {
                this.state = new SparseIntArray();
                this.holder = AvailabilityChecker.INSTANCE;
                return;
            }
        }
    }

    /**
     * Kind 1: addKeyValue appends "key=value" strings to state, and toString prefixes them with
     * the simple class name of holder.
     */
    public ComponentHolder(Object holder) {
        this.kind = 1;
        this.holder = holder;
        this.state = new ArrayList();
    }

    /**
     * The boolean has no effect; note the argument order puts holder before state, the reverse of
     * the three-argument constructor.
     */
    public ComponentHolder(int kind, Object holder, Object state, boolean flag) {
        this.kind = kind;
        this.holder = holder;
        this.state = state;
    }

    /**
     * Two-stop kind 11: start sits at fraction 0 and end at fraction 1.
     */
    public ComponentHolder(int start, int end) {
        this.kind = 11;
        this.state = new int[]{start, end};
        this.holder = new float[]{0, 1};
    }

    /**
     * Three-stop kind 11 with the centre value placed at the halfway fraction 0.5.
     */
    public ComponentHolder(int start, int center, int end) {
        this.kind = 11;
        this.state = new int[]{start, center, end};
        this.holder = new float[]{0, 0.5f, 1};
    }

    /**
     * Only kind 2 checks context for null; kind 24 starts holder at -1, which refreshRecords reads
     * as never logged.
     */
    public ComponentHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                Checks.requireNonNull(context);
                Resources resources = context.getResources();
                this.state = resources;
                // Stores the package name that owns this resource id so getResourceString can look
                // up names within that package.
                this.holder = resources.getResourcePackageName(2131886141);
                return;
            }
            case 13:
                this.state = context;
                this.holder = null;
                return;
            case 24: {
                this.holder = new AtomicLong(-1L);
                TelemetryOptions options = new TelemetryOptions("mlkit:vision");
                this.state = new TelemetryClient(context, TelemetryClient.API, options, ClientSettings.DEFAULT);
                return;
            }
            default:
                this.state = context;
                return;
        }
    }

    /**
     * Kind 26 nests a kind-23 ComponentHolder as holder, giving it a ReentrantLock in state and an
     * insertion-ordered LinkedHashMap in holder.
     */
    public ComponentHolder(CacheSource source) {
        this.kind = 26;
        ComponentHolder lockedMap = new ComponentHolder(23, (byte) 0);
        this.state = source;
        this.holder = lockedMap;
    }

    /**
     * Kind 16 handles a settings object at crash time; every other kind treats obj as a Boolean
     * that decides whether cached reports are sent or deleted.
     */
    @Override
    public OperationImpl onData(Object obj) {
        switch (this.kind) {
            case 16:
                // Without settings nothing can be sent, so an already completed operation with a
                // null result is returned.
                if (((AppSettings) obj) == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.");
                    return Operations.completed(null);
                }
                CrashContext crashContext = (CrashContext) this.holder;
                // Completes when both pending controller work and the report send complete; the
                // session id in state is passed only when the crash context asks for it, otherwise
                // null.
                return Operations.allOf(Arrays.asList(new Operation[]{
                        CrashController.awaitPendingWork(crashContext.controller),
                        crashContext.controller.reportStore.sendReports(
                                crashContext.includeSessionId ? (String) this.state : null,
                                crashContext.controller.worker.executor)}));
            default:
                boolean send = ((Boolean) obj).booleanValue();
                CrashController controller = (CrashController) this.holder;
                // Delete path: removes session files from the root directory and every file in the
                // three report directories, then completes unsentReportsHandled so anything
                // waiting on that decision can proceed.
                if (!send) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...");
                    }
                    SessionFileFilter filter = CrashController.SESSION_FILE_FILTER;
                    // safeList is applied to the listFiles result before iterating over it.
                    for (File file : FileStore.safeList(controller.fileStore.rootDir.listFiles(filter))) {
                        file.delete();
                    }
                    FileStore store = controller.reportStore.persistence.fileStore;
                    ReportPersistence.deleteFiles(FileStore.safeList(store.reportsDir.listFiles()));
                    ReportPersistence.deleteFiles(FileStore.safeList(store.priorityReportsDir.listFiles()));
                    ReportPersistence.deleteFiles(FileStore.safeList(store.nativeReportsDir.listFiles()));
                    controller.unsentReportsHandled.setResult(null);
                    return Operations.completed(null);
                }
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...");
                }
                CollectionState collectionState = controller.dataCollection;
                // Cannot be true here, because send was already shown true above.
                if (!send) {
                    collectionState.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                // Completing the token source records the send decision before the pending
                // operation in state is continued.
                collectionState.tokenSource.setResult(null);
                WorkerExecutor executor = controller.worker.executor;
                // state must be an OperationImpl here; the continuation runs on the controller's
                // worker executor through a DelegatingHandler built with this instance.
                return ((OperationImpl) this.state).continueOnSuccess(executor, new DelegatingHandler(this, 7));
        }
    }

    /**
     * state must be the FragmentActivity and holder the ResultCallback; the fixed request code is
     * what the activity result will carry back.
     */
    @Override
    public void startScanner(Object obj) {
        IntentSender sender = (IntentSender) obj;
        try {
            FragmentActivity activity = (FragmentActivity) this.state;
            activity.startIntentSenderForResult(sender, 3548984, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            ResultCallback callback = (ResultCallback) this.holder;
            // A send failure is reported through the callback, not thrown, so the caller sees the
            // error asynchronously.
            callback.error("DocumentScanner", "Failed to start document scanner", null);
        }
    }

    /**
     * Linear search over parallel arrays: the first index whose type matches picks the buffer at
     * that index; e.g. types {1, 2} with type 2 returns the second buffer.
     */
    public SampleOutput trackOutputFor(int type) {
        int index = 0;
        while (true) {
            int[] types = (int[]) this.state;
            if (index < types.length) {
                if (type == types[index]) {
                    return ((SampleBuffer[]) this.holder)[index];
                }
                index++;
            } else {
                Logs.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type);
                // An unknown track type still gets a working output that drops samples, so the
                // caller never receives null.
                return new DiscardingSampleOutput();
            }
        }
    }

    @Override
    public Parser createParser() {
        // Wraps the factory's parser in a kind-14 holder so the list in holder filters every
        // manifest it parses.
        return new ComponentHolder(((DefaultParserFactory) this.state).createParser(), 14, (List) this.holder);
    }

    @Override
    public Parser createParserFor(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist) {
        DefaultParserFactory factory = (DefaultParserFactory) this.state;
        // getClass only forces a NullPointerException when no factory is stored; the playlist
        // parser is built directly from the two playlists.
        factory.getClass();
        return new ComponentHolder(new PlaylistParser(multivariantPlaylist, previousPlaylist), 14, (List) this.holder);
    }

    @Override
    public Object parse(Uri uri, DataStream stream) throws IOException {
        FilterableManifest manifest = (FilterableManifest) ((Parser) this.state).parse(uri, stream);
        List list = (List) this.holder;
        // A null or empty filter list returns the manifest unchanged; otherwise a filtered copy is
        // returned.
        return (list == null || list.isEmpty()) ? manifest : manifest.copy(list);
    }

    public void createMarker() {
        String markerName = (String) this.state;
        try {
            FileStore store = (FileStore) this.holder;
            // createNewFile returns false for an existing file, which is ignored, so an existing
            // marker stays in place and only an IOException is logged.
            new File(store.rootDir, markerName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(markerName), e);
        }
    }

    /**
     * state and holder must both be HandlerThreadSupplier (kind 12).
     */
    @Override
    public AsyncCodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        AsyncCodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + name);
            codec = MediaCodec.createByCodecName(name);
            Format format = configuration.format;
            int sdkInt = DeviceInfo.sdkInt;
            BufferEnqueuer enqueuer;
            int configureFlags;
            // The async enqueuer runs below SDK 34, and on SDK 34 when the MIME type does not
            // prefer synchronous input. From SDK 35 on, input is always queued synchronously and
            // configure gets CONFIGURE_FLAG_USE_CRYPTO_ASYNC.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypeUtils.prefersSynchronous(format.sampleMimeType)) {
                // The async enqueuer gets its thread from holder's supplier, separate from the
                // adapter's callback thread taken from state's supplier.
                enqueuer = new AsyncBufferEnqueuer(codec, ((HandlerThreadSupplier) this.holder).get());
                configureFlags = 0;
            } else {
                enqueuer = new DelegatingHandler(codec, 5);
                configureFlags = MediaCodec.CONFIGURE_FLAG_USE_CRYPTO_ASYNC;
            }
            adapter = new AsyncCodecAdapter(codec, ((HandlerThreadSupplier) this.state).get(), enqueuer);
            Trace.endSection();
            // Configuration runs after the trace section ends, with the flags chosen by the SDK
            // branch above.
            AsyncCodecAdapter.configure(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto, configureFlags);
            return adapter;
        } catch (Exception e) {
            // Cleanup matches ownership: once the adapter exists it releases the codec, otherwise
            // the bare codec is released, and the exception is rethrown.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    /**
     * Returns null when the extension class is unavailable; args are passed straight to the
     * located constructor.
     */
    public ContainerExtractor createExtractor(Object... args) {
        Constructor constructor = null;
        // The lock covers the check and the lookup, so concurrent callers do not race on setting
        // the unavailable flag; instance creation happens outside it.
        synchronized (this.holder) {
            // After one ClassNotFoundException the flag stays true and later calls skip the lookup
            // and return null; other lookup errors are wrapped and rethrown each time.
            if (!((AtomicBoolean) this.holder).get()) {
                try {
                    constructor = ((ExtensionLoader) this.state).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.holder).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // Reflection failures, including a wrong argument count or types, surface as
            // IllegalStateException.
            return (ContainerExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Only the first attribute named "id" is used; if there is none, nothing is stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintGroup group = new ConstraintGroup();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int index = 0;
        while (index < attributeCount) {
            if (!"id".equals(xmlResourceParser.getAttributeName(index))) {
                index++;
                continue;
            }
            String attributeValue = xmlResourceParser.getAttributeValue(index);
            int identifier;
            // A value with a slash is resolved by the text after its first slash as an id resource
            // in the app package; getIdentifier returns 0 when nothing is found, and 0 is kept
            // because only -1 triggers the fallback below.
            if (attributeValue.contains("/")) {
                String resourceName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                // Fallback for values without a slash: the text after the first character is
                // parsed as an int, e.g. "@7" gives 7; a non-numeric remainder throws
                // NumberFormatException.
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = xmlResourceParser.getEventType();
                ConstraintEntry entry = null;
                // Reads forward from the parser's current event until the document ends or the
                // closing ConstraintSet tag.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        // Section 3 is PropertySet.
                        int section = 3;
                        if (eventType != XmlPullParser.START_TAG) {
                            if (eventType == XmlPullParser.END_TAG) {
                                String name = xmlResourceParser.getName();
                                // A closing Constraint, Guideline or Barrier tag stores the
                                // current entry under its view id and clears it, so the next
                                // element starts fresh.
                                if ("ConstraintSet".equals(name)) {
                                    break;
                                }
                                if (name.equalsIgnoreCase("Constraint") || name.equalsIgnoreCase("Guideline")
                                        || name.equalsIgnoreCase("Barrier")) {
                                    // Throws NullPointerException if such an end tag appears
                                    // while entry is null.
                                    group.constraints.put(entry.viewId, entry);
                                    entry = null;
                                }
                            }
                        } else {
                            String name = xmlResourceParser.getName();
                            switch (name) {
                                case "Layout":
                                    section = 5;
                                    break;
                                case "Motion":
                                    section = 6;
                                    break;
                                case "PropertySet":
                                    break;
                                case "Transform":
                                    section = 4;
                                    break;
                                case "Guideline":
                                    section = 1;
                                    break;
                                case "Barrier":
                                    section = 2;
                                    break;
                                case "CustomAttribute":
                                    section = 7;
                                    break;
                                case "Constraint":
                                    section = 0;
                                    break;
                                default:
                                    section = -1;
                                    break;
                            }
                            switch (section) {
                                case 0:
                                    // Constraint, Guideline and Barrier each start a new entry
                                    // from the tag's attributes; Guideline and Barrier then mark
                                    // the entry as their own type.
                                    entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 1:
                                    entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser));
                                    entry.layout.isGuideline = true;
                                    break;
                                case 2:
                                    entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser));
                                    entry.layout.helperType = 1;
                                    break;
                                case 3:
                                    // Sub-elements such as PropertySet, Transform, Layout, Motion
                                    // and CustomAttribute must appear inside an open entry, or
                                    // parsing stops with a RuntimeException naming the XML line.
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    entry.propertySet.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 4:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    entry.transform.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 5:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    entry.layout.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 6:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    entry.motion.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 7:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    CustomAttributeParser.parse(context, xmlResourceParser, entry.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        xmlResourceParser.getName();
                    }
                }
            } catch (XmlPullParserException e) {
                // Parse errors are only printed; the group built so far is still stored under the
                // identifier.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray) this.holder).put(identifier, group);
            // Leaves the attribute loop after the first id has been handled.
            break;
        }
    }

    /**
     * state and holder are two forms of the same settings; whichever starts null is built from the
     * other on first request and then cached.
     */
    public ServiceWorkerWebSettings getServiceWorkerSettings() {
        if (((ServiceWorkerWebSettings) this.state) == null) {
            ConverterProvider provider = WebkitProviders.INSTANCE;
            InvocationHandler invocationHandler = Proxy.getInvocationHandler((ServiceWorkerWebSettingsBoundaryInterface) this.holder);
            // Conversion starts from the boundary proxy's InvocationHandler, not from the proxy
            // object itself.
            this.state = (ServiceWorkerWebSettings) provider.converter.convertServiceWorkerSettings(invocationHandler);
        }
        return (ServiceWorkerWebSettings) this.state;
    }

    public String getResourceString(String name) {
        Resources resources = (Resources) this.state;
        String packageName = (String) this.holder;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when the name is not found, which maps to null instead of
        // throwing a resource exception.
        return identifier == 0 ? null : resources.getString(identifier);
    }

    public ServiceWorkerWebSettingsBoundaryInterface getBoundarySettings() {
        if (((ServiceWorkerWebSettingsBoundaryInterface) this.holder) == null) {
            ConverterProvider provider = WebkitProviders.INSTANCE;
            // The reverse conversion is wrapped in a proxy that implements the boundary interface.
            this.holder = BoundaryProxies.create(
                    ServiceWorkerWebSettingsBoundaryInterface.class,
                    provider.converter.convertServiceWorkerSettings((ServiceWorkerWebSettings) this.state)
            );
        }
        return (ServiceWorkerWebSettingsBoundaryInterface) this.holder;
    }

    // Logs at most once every 30 minutes.
    public synchronized void refreshRecords(int barcodeFormat, long documentWidth, long documentHeight) {
        AtomicLong lastLogTime = (AtomicLong) this.holder;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // -1 means nothing has been logged; elapsedRealtime keeps counting across wall-clock
        // changes, so the 30-minute gap is 1,800,000 ms, e.g. last 1,000,000 and now 2,800,001
        // gives 1,800,001 and logs.
        if (lastLogTime.get() == -1L || elapsedRealtime - lastLogTime.get() > TimeUnit.MINUTES.toMillis(30L)) {
            TelemetryClient client = (TelemetryClient) this.state;
            List events = Arrays.asList(new TelemetryEvent[]{
                    new TelemetryEvent(24335, barcodeFormat, 0, documentWidth, documentHeight, null, null, 0, -1)
            });
            OperationImpl result = client.log(new TelemetryData(0, events));
            // The timestamp captured before logging is handed to a callback that runs on the main
            // executor only when logging succeeds.
            TimestampCallback callback = new TimestampCallback(this, elapsedRealtime, 3);
            result.addSuccessListener(OperationExecutors.main, callback);
        }
    }

    /**
     * Walks from fromIndex toward toIndex, which is not visited. A child passing the preferred
     * flags is returned at once; otherwise the last child that passed the acceptable flags is
     * returned. null if neither matched or the range is empty.
     */
    public View searchView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        BoundsCallback callback = (BoundsCallback) this.state;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        // The walk can go either way, e.g. from 5 to 0 visits 5, 4, 3, 2, 1.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View child = callback.getChildAt(fromIndex);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            BoundsCheck check = (BoundsCheck) this.holder;
            check.parentStart = parentStart;
            check.parentEnd = parentEnd;
            check.childStart = childStart;
            check.childEnd = childEnd;
            // A zero flag set disables that test, so passing 0 for preferredFlags returns only
            // acceptable matches.
            if (preferredFlags != 0) {
                check.flags = preferredFlags;
                if (check.passes()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                check.flags = acceptableFlags;
                if (check.passes()) {
                    // Later acceptable matches overwrite earlier ones, so the one visited last
                    // (closest to toIndex) wins.
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    /**
     * Empties the SparseIntArray in state (kind 5 or the default branch of the kind/byte
     * constructor).
     */
    public void clear2() {
        ((SparseIntArray) this.state).clear();
    }

    // Checks the view's bounds against a fixed set of preference flags.
    public boolean hasMatchingView(View view) {
        BoundsCallback callback = (BoundsCallback) this.state;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        BoundsCheck check = (BoundsCheck) this.holder;
        check.parentStart = parentStart;
        check.parentEnd = parentEnd;
        check.childStart = childStart;
        check.childEnd = childEnd;
        // Unlike searchView, the flag set is fixed and there is only one pass.
        check.flags = 24579;
        return check.passes();
    }

    /**
     * holder must be a TargetHolder whose target is the service Class; its meta-data is read to
     * list registrar names.
     */
    public ArrayList discoverRegistrars() {
        ArrayList entries = new ArrayList();
        TargetHolder holder = (TargetHolder) this.holder;
        Context ctx = (Context) this.state;
        Class cls = (Class) holder.target;

        BaseBundle bundle = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // A missing PackageManager, missing service info or NameNotFoundException all leave
            // bundle null, which yields an empty list.
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(ctx, cls), PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", cls + " has no service info.");
                } else {
                    bundle = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }

        List registrarNames;
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            registrarNames = Collections.EMPTY_LIST;
        } else {
            registrarNames = new ArrayList();
            for (String key : bundle.keySet()) {
                // The constant is compared first so a key with a null value does not throw; both
                // the value and the key prefix must match.
                if ("com.google.firebase.components.ComponentRegistrar".equals(bundle.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    // Strips the 31-character key prefix checked just above and keeps the rest of
                    // the key as the name.
                    registrarNames.add(key.substring(31));
                }
            }
        }

        Iterator it = registrarNames.iterator();
        while (it.hasNext()) {
            entries.add(new RegistrarEntry((String) it.next(), 0));
        }
        return entries;
    }

    /**
     * Counts full groups of maxLineCount among maxInRow items; e.g. 5 and 2 go 1, 2 (block 1,
     * reset), 1, 2 (block 2, reset), 1 and return 2.
     */
    public static int countBlocks(int maxInRow, int maxLineCount) {
        int count = 0;
        int blocks = 0;
        for (int index = 0; index < maxInRow; index++) {
            count++;
            if (count == maxLineCount) {
                blocks++;
                count = 0;
            } else if (count > maxLineCount) {
                blocks++;
                count = 1;
            }
        }
        // For maxLineCount of at least 1 the leftover count is always below maxLineCount, so this
        // adds a block only when maxLineCount is 0 or less.
        return count + 1 > maxLineCount ? blocks + 1 : blocks;
    }

    /**
     * Flag 4 selects preInfo and flag 8 selects postInfo; the record is left untouched when it has
     * none of the requested bits.
     */
    public ItemInfo removeFlagged(ItemHolder keyViewHolder, int flags) {
        ViewRecord record;
        ItemInfo info = null;
        IndexedMap records = (IndexedMap) this.state;
        int index = records.indexOfKey(keyViewHolder);
        if (index >= 0 && (record = (ViewRecord) records.valueAt(index)) != null) {
            int oldFlags = record.flags;
            if ((oldFlags & flags) != 0) {
                // Clears only the requested bits, e.g. flags 12 with 4 removed leaves 8, so the
                // record stays and its preInfo is returned.
                int newFlags = (~flags) & oldFlags;
                record.flags = newFlags;
                if (flags == 4) {
                    info = record.preInfo;
                } else if (flags == 8) {
                    info = record.postInfo;
                } else {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                // When neither 4 nor 8 remains the record is unlinked and returned to the pool,
                // with its fields reset so the pooled object holds no stale references.
                if ((newFlags & 12) == 0) {
                    records.removeAt(index);
                    record.flags = 0;
                    record.preInfo = null;
                    record.postInfo = null;
                    ViewRecord.pool.release(record);
                }
            }
        }
        return info;
    }

    /**
     * Entries keep insertion order and duplicates are allowed; e.g. (3, "count") adds "count=3".
     */
    public void addKeyValue(Object obj, String key) {
        ((ArrayList) this.state).add(key + "=" + obj);
    }

    public void putPending(ItemHolder keyViewHolder, ItemInfo itemDetails) {
        IndexedMap records = (IndexedMap) this.state;
        // Reuses the existing record or takes one from the pool, so at most one record exists per
        // holder.
        ViewRecord record = (ViewRecord) records.getOrDefault(keyViewHolder, null);
        if (record == null) {
            record = ViewRecord.obtain();
            records.put(keyViewHolder, record);
        }
        record.postInfo = itemDetails;
        // Sets bit 8, the same bit removeFlagged reads for postInfo.
        record.flags |= 8;
    }

    public void clearFlag(ItemHolder keyViewHolder) {
        ViewRecord record = (ViewRecord) ((IndexedMap) this.state).getOrDefault(keyViewHolder, null);
        if (record == null) {
            return;
        }
        // Masking with -2 clears only bit 1; the record stays in the map even if no bits remain.
        record.flags = record.flags & -2;
    }

    /**
     * state is an int array of positions where -1 marks an empty slot; afterwards index position
     * is valid.
     */
    public void ensureCapacity(int position) {
        int[] current = (int[]) this.state;
        if (current == null) {
            // The first array is max(position, 10) + 1 long, e.g. position 3 gives 11 slots, all
            // -1.
            int[] created = new int[Math.max(position, 10) + 1];
            this.state = created;
            Arrays.fill(created, -1);
            return;
        }
        if (position >= current.length) {
            int length = current.length;
            // Doubles until position fits, e.g. length 11 and position 30 go 22 then 44.
            while (length <= position) {
                length *= 2;
            }
            int[] grown = new int[length];
            System.arraycopy(current, 0, grown, 0, current.length);
            this.state = grown;
            // Only the newly added tail is set to -1, so existing values are kept.
            Arrays.fill(grown, current.length, grown.length, -1);
        }
    }

    public void onItemsInserted(int positionStart, int itemCount) {
        int[] current = (int[]) this.state;
        // Does nothing before the array exists or when the insert starts past its end.
        if (current != null && positionStart < current.length) {
            ensureCapacity(positionStart + itemCount);
            int[] grown = (int[]) this.state;
            // Shifts the tail right by itemCount and drops values pushed past the end; e.g. [a, b,
            // c, d] inserting 2 at 1 becomes [a, -1, -1, b].
            System.arraycopy(grown, positionStart, grown, positionStart + itemCount, (grown.length - positionStart) - itemCount);
            Arrays.fill(grown, positionStart, positionStart + itemCount, -1);
            List list = (ArrayList) this.holder;
            if (list != null) {
                // Entries at or after positionStart move up by itemCount, e.g. an entry at 3 with
                // 2 inserted moves to 5.
                for (int index = list.size() - 1; index >= 0; index--) {
                    PositionedEntry entry = (PositionedEntry) list.get(index);
                    int position = entry.position;
                    if (position >= positionStart) {
                        entry.position = position + itemCount;
                    }
                }
            }
        }
    }

    public void onItemsRemoved(int positionStart, int itemCount) {
        int[] current = (int[]) this.state;
        // Same guards as onItemsInserted: no array yet or a removal starting past its end changes
        // nothing.
        if (current == null || positionStart >= current.length) {
            return;
        }
        int positionEnd = positionStart + itemCount;
        ensureCapacity(positionEnd);
        int[] grown = (int[]) this.state;
        // Shifts later slots left over the removed range, and the now-stale last itemCount slots
        // are reset to -1.
        System.arraycopy(grown, positionEnd, grown, positionStart, (grown.length - positionStart) - itemCount);
        Arrays.fill(grown, grown.length - itemCount, grown.length, -1);
        List list = (ArrayList) this.holder;
        if (list != null) {
            // Walking backward keeps indices valid while removing; e.g. start 2 and count 3 drops
            // an entry at 3 and moves one at 7 to 4.
            for (int index = list.size() - 1; index >= 0; index--) {
                PositionedEntry entry = (PositionedEntry) list.get(index);
                int position = entry.position;
                if (position >= positionStart) {
                    if (position < positionEnd) {
                        list.remove(index);
                    } else {
                        entry.position = position - itemCount;
                    }
                }
            }
        }
    }

    public void postAction(FontResult result) {
        int status = result.status;
        Handler handler = (Handler) this.holder;
        FontCallback callback = (FontCallback) this.state;

        // Status 0 posts the typeface to the callback; any other status posts a failure runnable
        // carrying that status, both running on the handler's thread.
        if (status == 0) {
            handler.post(new CallbackRunnable(callback, 6, result.typeface));
            return;
        }
        handler.post(new FailureRunnable(status, 0, callback));
    }

    /**
     * Drops every trace of the holder: its first identity match in the long map and its record in
     * the record map.
     */
    public void removeMapping(ItemHolder keyViewHolder) {
        SparseLongMap holderMap = (SparseLongMap) this.holder;
        for (int index = holderMap.size() - 1; index >= 0; index--) {
            // Matches by reference, scanning from the end and stopping at the first match.
            if (keyViewHolder == holderMap.valueAt(index)) {
                Object value = holderMap.values[index];
                Object deleted = SparseLongMap.DELETED;
                if (value != deleted) {
                    holderMap.values[index] = deleted;
                    // The slot is marked DELETED instead of being removed, and garbage tells the
                    // map to compact later; an already deleted slot is left as it is.
                    holderMap.garbage = true;
                }
                break;
            }
        }

        IndexedMap records = (IndexedMap) this.state;
        // A removed record is reset and returned to the pool like in removeFlagged.
        ViewRecord record = (ViewRecord) records.remove(keyViewHolder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            ViewRecord.pool.release(record);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                StringBuilder builder = new StringBuilder(100);
                // Kind 1 prints the holder's simple class name followed by the collected entries,
                // e.g. "Name{count=3, size=2}".
                builder.append(this.holder.getClass().getSimpleName());
                builder.append('{');
                ArrayList entries = (ArrayList) this.state;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) entries.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            case 27:
                // Kind 27 reads state and holder as the lower and upper EdgeInsets.
                return "Bounds{lower=" + (EdgeInsets) this.state + " upper=" + (EdgeInsets) this.holder + "}";
            default:
                return super.toString();
        }
    }

}
