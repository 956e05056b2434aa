/*
 * Returns the reference it is given, or throws NullPointerException when that reference is null.
 */
package base;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
