package graphics;

/** Offsets from each edge; ComponentHolder kind 27 prints two of them as lower and upper bounds. */
public final class EdgeInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Stored unchecked, so negative offsets and a right smaller than left are kept.
     */
    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        // Prints all four offsets.
        return "EdgeInsets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
