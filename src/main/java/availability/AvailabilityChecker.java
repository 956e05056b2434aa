package availability;

/** The one checker that every default-kind ComponentHolder(int, byte) shares. */
public final class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    /**
     * Private, so INSTANCE is the only checker that can exist.
     */
    private AvailabilityChecker() {
    }
}
