package recycler;

import androidx.core.util.Pools;

/** The layout infos kept for one item; flags 4 and 8 tell that preInfo and postInfo are set. */
public final class ViewRecord {
    /**
     * Keeps at most 20 released records. Releasing a record that is already pooled throws, so
     * release each record only once.
     */
    public static final Pools.SimplePool<ViewRecord> pool = new Pools.SimplePool<>(20);
    public int flags;
    public ItemInfo preInfo;
    public ItemInfo postInfo;

    /** A record from the pool, or a new one when the pool is empty. */
    public static ViewRecord obtain() {
        ViewRecord record = pool.acquire();
        return record == null ? new ViewRecord() : record;
    }
}
