package recycler;

/** An entry at an adapter position, shifted or dropped as items are inserted and removed. */
public class PositionedEntry {
    /**
     * Not final: inserts and removals move the position in place rather than replace the entry.
     */
    public int position;

    public PositionedEntry(int position) {
        this.position = position;
    }
}
