package app.nav;

import app.workspace.Workspace;
import game.platform.Started;
import java.lang.reflect.Proxy;

/** The tests' clock-only host: a workspace that answers the clock calls and nothing else. */
public final class ClockHost {

    private ClockHost() {
    }

    /** Installs a fresh clock-only host in place of any installed one. */
    public static void install() {
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    /**
     * Installs a host that also answers the app config of a phone (not a tablet, not large), which
     * the user manager sizes its caches from.
     */
    public static void installPhone() {
        final app.distribution.AppConfig phone = (app.distribution.AppConfig) Proxy.newProxyInstance(
                app.distribution.AppConfig.class.getClassLoader(), new Class<?>[] {app.distribution.AppConfig.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("isTablet") || method.getName().equals("isLarge")) {
                        return false;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfig": return phone;
                        case "getAppConfig": return phone;
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    /** Releases the programs the test started, then removes the installed host. */
    public static void remove() {
        try {
            Started.release();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        AppContext.setGame(null);
    }
}
