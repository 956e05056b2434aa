package recycler;

/** What was recorded of an item's layout. */
public class ItemInfo {
}
