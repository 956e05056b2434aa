package cache;

/** Where a kind 26 ComponentHolder takes its cached values from; the caller implements it. */
public interface CacheSource {
}
