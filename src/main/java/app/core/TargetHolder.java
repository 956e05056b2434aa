package app.core;

/** Holds the class of the discovery service whose meta-data lists the component registrars. */
public final class TargetHolder {
    /**
     * Kept as given; any type and null are accepted.
     */
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
