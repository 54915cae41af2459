package app.nav;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** The tests' stand-in for an interface the running program would hand in (e.g. the view model). */
public final class Stubs {

    private Stubs() {
    }

    /** A stub that answers defaults: a default method runs, an interface gets another stub, a primitive zero. */
    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.isDefault()) return InvocationHandler.invokeDefault(proxy, m, args);
            if (m.getName().equals("equals")) return proxy == args[0];
            Class<?> r = m.getReturnType();
            if (r.isPrimitive()) return r == void.class ? null : Array.get(Array.newInstance(r, 1), 0);
            return r.isInterface() ? stub(r) : null;
        });
    }
}
