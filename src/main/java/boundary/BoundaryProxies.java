package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryProxies {
    private BoundaryProxies() {
    }

    /** An instance of the boundary interface whose calls all go to handler. */
    public static <T> T create(Class<T> type, InvocationHandler handler) {
        // type must be an interface, or newProxyInstance throws IllegalArgumentException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
