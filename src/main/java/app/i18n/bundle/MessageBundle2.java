/*
 * Holds translated text for one or more locales and resolves marked message strings against it,
 * with static loaders that read bundle files from storage asynchronously. Each loader creates a
 * holder, starts the per-locale loads, and fills the holder with a combined bundle, or with the
 * empty DEFAULT when nothing applies; the callback receives the same value. Settings2 keeps a
 * global current bundle and a debug flag, and resolution reads the flag.
 */
package app.i18n.bundle;

import app.cache.StringMap;
import app.locale.AppLocale;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.refcount.ScopedCaches;
import app.render.task.Callback;
import app.storage.StorageFile;

public abstract class MessageBundle2 {

    /**
     * Process-wide static state: setBundle and setDebug change it for every caller, and
     * resolveForLocale reads the debug flag on each call.
     */
    public static final class Settings2 implements ScopedCaches {
        public static MessageBundle2 bundle = MessageBundle2.DEFAULT;
        public static boolean debug = false;

        public static MessageBundle2 getBundle() {
            return bundle;
        }

        public static boolean isDebug() {
            return debug;
        }

        public static void setBundle(MessageBundle2 bundle) {
            MessageBundle2.Settings2.bundle = bundle;
        }

        public static void setDebug(boolean debug) {
            MessageBundle2.Settings2.debug = debug;
        }
    }
    public static final MessageBundle2 DEFAULT = new EmptyMessageSource();

    /**
     * Keeps both the array in the order given and a map from each bundle's locale to that bundle;
     * with zero arguments it still builds an ArrayMessageSource over empty storage.
     */
    public static MessageBundle2 of(final MessageSource... allBundles) {
        final StringMap<AppLocale, MessageSource> map = new StringMap<>(allBundles.length);
        for (int i = 0; i < allBundles.length; i++) map.put(allBundles[i].getLocale(), allBundles[i]);
        return new ArrayMessageSource(allBundles, map);
    }

    public abstract int getSize();

    public abstract AppLocale localeAt(int index);

    public abstract String lookupText(AppLocale locale, String key);

    /**
     * A null locale skips the lookup, so marked text falls back to its inline default.
     */
    public String translateDefault(String message) {
        return resolveForLocale(null, message);
    }
    public String translateDefaultFormat(String message, Object... arguments) {
        return formatForLocale(null, message, arguments);
    }

    public String translate(String message) {
        return resolveForLocale(AppLocale.getDefault(), message);
    }
    public String translateFormat(String message, Object... arguments) {
        return formatForLocale(AppLocale.getDefault(), message, arguments);
    }

    /**
     * For 'greeting[i18n]: Hello' the marker sits at index 8, so the key is 'greeting' and the
     * fallback is substring(16), which is 'Hello'; adding 8 skips the marker itself. For CO_DE the
     * result is '[greeting]', which shows keys instead of text.
     */
    public String resolveForLocale(AppLocale locale, String message) {
        if (message == null) return "";
        int index = message.indexOf("[i18n]: ");

        int next;
        if (index >= 0) {
            if (AppLocale.CO_DE.equals(locale)) return "[" + message.substring(0, index) + "]";
            if (locale != null) {
                String translated = lookupText(locale, message.substring(0, index));
                if (translated != null) {
                    // A translation that starts with the 7-character prefix '[i18na]' is used,
                    // minus the prefix, only in debug mode; otherwise the inline default wins.
                    if (translated.startsWith("[i18na]")) {
                        if (Settings2.isDebug()) return translated.substring(7);
                        next = index + 8;
                        return message.substring(next);
                    }
                    return translated;
                } else {
                    next = index + 8;
                    return message.substring(next);
                }
            } else {
                next = index + 8;
                return message.substring(next);
            }
        }

        // The prefixed forms are checked only when no inline marker was found, and text that
        // matches none of them is returned unchanged.
        if (message.startsWith("[i18nx]: ")) return LocalizedMessage.decodeFor(message, locale);

        if (message.startsWith("[i18np]: ")) return Message.decodeFor(message, locale);

        if (message.startsWith("[i18ni-")) return IdMessageUtil.textFromId(message);

        return message;
    }

    public String formatForLocale(AppLocale locale, String message, Object... arguments) {
        return MessageFormatter.format(locale, resolveForLocale(locale, message), arguments);
    }

    public static Loader2.Holder<MessageBundle2> loadDefault(final Callback<MessageBundle2> callback) {
        return loadFrom(callback, AppContext.getStorage().resolve(""));
    }
    public static Loader2.Holder<MessageBundle2> loadFrom(final Callback<MessageBundle2> callback, final StorageFile origin) {
        return loadBundles(callback, origin, "msg_bundle", "properties");
    }
    /**
     * One load per listed locale hangs off a shared root, and BundleGroupLoader is attached after
     * all of them have started, so it merges them once the root reports done. When no locales are
     * found, DEFAULT is delivered synchronously before the holder is returned.
     */
    public static Loader2.Holder<MessageBundle2> loadBundles(final Callback<MessageBundle2> callback, final StorageFile origin, final String baseName, final String extension) {
        final Loader2.Holder<MessageBundle2> target = new Loader2.Holder<>();

        final AppLocale[] allLocales = MessageBundle.listLocales(origin, baseName, extension);
        if (allLocales.length > 0) {
            final Loader2.RootLoader root = Loader2.RootLoader.createRoot();
            final Loader2.Holder[] holderList = new Loader2.Holder[allLocales.length];
            for (int i = 0; i < allLocales.length; i++) {
                holderList[i] = MessageBundle.loadMessages(root.toCallback(), origin, allLocales[i], baseName, extension);
            }
            root.attachCallDone(new BundleGroupLoader(callback, holderList, target));
        } else {
            target.value = DEFAULT;
            callback.onSuccess(target.value);
        }
        return target;
    }

    public static Loader2.Holder<MessageBundle2> loadForLocale(final Callback<MessageBundle2> callback, final StorageFile source, final AppLocale locale) {
        return loadLocaleBundles(callback, source, locale, "msg_bundle", "properties");
    }

    /**
     * A null locale delivers DEFAULT at once; otherwise BundleLoader handles the result and turns
     * a failed load into DEFAULT as well.
     */
    public static Loader2.Holder<MessageBundle2> loadLocaleBundles(final Callback<MessageBundle2> callback, final StorageFile source, final AppLocale locale, final String name, final String extension) {
        final Loader2.Holder<MessageBundle2> target = new Loader2.Holder<>();
        if (locale == null) {
            target.value = DEFAULT;
            callback.onSuccess(target.value);
        } else MessageBundle.loadMessages(new BundleLoader(callback, target, source, name, locale, extension), source, locale, name, extension);
        return target;
    }
}
