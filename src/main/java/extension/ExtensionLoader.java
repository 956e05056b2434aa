package extension;

import java.lang.reflect.Constructor;

/** Finds an optional extension's constructor by the class's name and the constructor's parameter types. */
public final class ExtensionLoader {
    private final String className;
    private final Class<?>[] parameterTypes;

    public ExtensionLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    /** Throws ClassNotFoundException when the extension is absent. */
    public Constructor<?> getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Uses the defining loader of this class. Only public constructors are found, and the
        // parameter types must match exactly.
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
