package recycler;

/** What a kind 25 ComponentHolder is built for; the caller implements it. */
public interface RecyclerCallback {
}
