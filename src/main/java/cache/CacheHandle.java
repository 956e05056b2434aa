package cache;

/** A handle on a cache; ComponentHolder kind 26 is one. */
public interface CacheHandle {
}
