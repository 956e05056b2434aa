package recycler;

/**
 * flags holds four comparisons in four-bit groups: bits 0-3 child start against parent start,
 * 4-7 child start against parent end, 8-11 child end against parent start, 12-15 child end
 * against parent end. In each group bit 1 means greater, 2 equal, 4 less.
 */
public final class BoundsCheck {
    /**
     * Example: 0x6003 means child start greater or equal to parent start, and child end equal or
     * less than parent end, so fully inside. 0x140 means child start less than parent end and
     * child end greater than parent start, so overlapping.
     */
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    /** True when every group that has a bit set has the bit of the actual comparison. */
    public boolean passes() {
        // All four groups must hold, and evaluation stops at the first group that fails.
        return matches(0, childStart, parentStart) && matches(4, childStart, parentEnd)
                && matches(8, childEnd, parentStart) && matches(12, childEnd, parentEnd);
    }

    private boolean matches(int shift, int value, int bound) {
        int group = (flags >> shift) & 15;
        // Exactly one bit is set here, so a group of 7 accepts any order and a group of 0 skips
        // the comparison.
        int actual = value > bound ? 1 : value == bound ? 2 : 4;
        return group == 0 || (group & actual) != 0;
    }
}
