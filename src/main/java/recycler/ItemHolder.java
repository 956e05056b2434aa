package recycler;

/** Holds one item's view; the key of its ViewRecord. */
public class ItemHolder {
}
