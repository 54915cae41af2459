package app.nav;

import app.distribution.AppConfig;
import app.distribution.BuildConfig;
import app.locale.AppLocale;
import app.logging.Logger;
import app.net.http2.HttpResource;
import app.render.task.Worker;
import app.workspace.Workspace;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The tests' online host: a phone workspace with the game's build config (RomPlatform's base, no
 * mode), HTTP look-ups as the Android app makes them, workers run at once on the calling thread
 * (which is the render thread), no local files, and errors logged to stderr. Point discovery at
 * the stand-in game server with -Dapp.net.discoveryBase.
 */
public final class NetHost {

    private NetHost() {
    }

    public static void install() {
        final BuildConfig build = new BuildConfig(null, null, true, "Game", "game.platform", null,
                "http://www.game.example", null, null);
        final AppConfig phone = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
                new Class<?>[] {AppConfig.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLocale")) return AppLocale.EN;
                    if (method.getName().equals("getPlatform")) return app.distribution.Platform.MOBILE_ANDROID; // a phone, as on Android
                    // not a tablet, not large, no debug, no large caches ...
                    if (method.getReturnType() == boolean.class) return false;
                    throw new UnsupportedOperationException(method.getName());
                });
        final Logger log = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
                new Class<?>[] {Logger.class}, (proxy, method, args) -> {
                    if (method.getName().equals("error") || method.getName().equals("warn")) {
                        System.err.println(method.getName() + ": " + args[0]);
                        if (args.length > 1) ((Throwable) args[1]).printStackTrace();
                    }
                    return null;
                });
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfig": case "getAppConfig": return phone;
                        case "getReader": return build;
                        case "getCursor": return log;
                        case "lookup": return new HttpResource((String) args[0], false);
                        case "addWorker":
                            for (long t = 0; t != -1; ) t = ((Worker) args[0]).execute(t);
                            return null;
                        case "isRenderThread": return true;
                        case "isHidden": return true; // on the main thread, as AbstractPlatformApp: alerts show at once
                        case "getRandom": return app.crash.SecureRandomGenerator.create(); // as PlatformApplication
                        // no local files, no device identity, no chat
                        case "getFile": case "getError": case "getChatContext": return null;
                        case "getTimestamp": case "currentTimeMillis": return System.currentTimeMillis();
                        case "getModifiedTime": return System.nanoTime() / 1000;
                        case "monotonicNanos": return System.nanoTime();
                        default:
                            // the switches (debug, secure, slow network ...) are off
                            if (method.getReturnType() == boolean.class) return false;
                            // the workspace's own aliases (buildConfig, schedule, now ...)
                            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
                            throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }
}
