package components;

/** A component registrar found by class name. */
public final class RegistrarEntry {
    public final String name;
    public final int kind;

    /**
     * name is a class name; kind is stored unchecked.
     */
    public RegistrarEntry(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
