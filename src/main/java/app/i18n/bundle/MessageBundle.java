/*
 * Locates, loads and writes per-locale message files named prefix, an optional "_" plus locale
 * tag, then "." plus extension; the defaults are msg_bundle and properties. A loaded file becomes
 * a MessageBundle, a MessageSource that answers getString from its PropertyStore. Loading is
 * asynchronous: loadMessages returns a holder at once, and its value stays unset until
 * BundleLoadCallback runs after the read completes.
 */
package app.i18n.bundle;

import app.cache.PropertyStore;
import app.codec.BaseCodec;
import app.io.buffer.CharsetWriter;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.FileWriter;
import app.loader2.Loader2;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.FileItem;
import app.storage.StorageFile;

import java.util.ArrayList;
import java.util.List;

public class MessageBundle implements MessageSource {
    /**
     * The same codec is used for reading bundle text, delivering string files and writing bundles,
     * so files written here are read back with the same encoding.
     */
    public static final BaseCodec loaderOptions = CharsetWriter.DEFAULT_ENCODER;
    /**
     * Always true, because the codec is compared with itself.
     */
    public static final boolean sameOptions = loaderOptions == loaderOptions;
    public final AppLocale locale;
    public final PropertyStore messages;

    public MessageBundle(AppLocale appLocale, PropertyStore propertyStore) {
        this.locale = appLocale;
        this.messages = propertyStore;
    }

    public static AppLocale localeOf(StorageFile storageFile) {
        return parseLocale(storageFile, "msg_bundle", "properties");
    }

    public static AppLocale[] localesOf(StorageFile storageFile) {
        return listLocales(storageFile, "msg_bundle", "properties");
    }

    public static boolean isBundleFile(StorageFile storageFile) {
        return isBundleFileNamed(storageFile, "msg_bundle", "properties");
    }

    public static StorageFile bundleFileFor(StorageFile storageFile, AppLocale appLocale) {
        return bundleFileFor(storageFile, appLocale, "msg_bundle", "properties");
    }

    /**
     * A missing file is not an error: sourceHolder stays null and the callback receives an empty
     * bundle. Exceptions during loader setup go to callback.onError, and the holder is still
     * returned with its value unset.
     */
    public static Loader2.Holder<MessageBundle> loadMessages(Callback<MessageBundle> callback, StorageFile storageFile, AppLocale appLocale, String bundleName, String bundleType) {
        Loader2.Holder<MessageBundle> holder = new Loader2.Holder<>();
        Loader2.RootLoader rootLoader = Loader2.RootLoader.createRoot();
        FileItem bundleFile = bundleFileFor(storageFile, appLocale, bundleName, bundleType);
        try {
            Loader2.Holder sourceHolder;
            if (bundleFile.exists()) {
                sourceHolder = rootLoader.loadText(bundleFile, loaderOptions);
            } else {
                sourceHolder = null;
            }
            rootLoader.attachCallDone(new BundleLoadCallback(callback, sourceHolder, holder, appLocale));
        } catch (Exception e) {
            callback.onError(e);
        }
        return holder;
    }

    public static void loadStrings(Callback<String> callback, DataSource dataSource) {
        Loader2.deliverText(new LocalizedStringCallback(callback), dataSource, loaderOptions);
    }

    /**
     * Writes bundleText to fileItem asynchronously with the shared codec, handing action to the
     * writer.
     */
    public static void loadBundle(FileItem fileItem, String bundleText, Action action) {
        FileWriter.writeTextAsyncWithOptions(action, bundleText, fileItem, loaderOptions);
    }

    @Override
    public AppLocale getLocale() {
        return this.locale;
    }

    @Override
    public String getString(String key) {
        return this.messages.getProperty(key);
    }

    /**
     * Throws when the name doesn't match. Otherwise the part between the prefix and "."+extension
     * is parsed after dropping its leading separator: "msg_bundle_de_AT.properties" gives "_de_AT"
     * and parses "de_AT", while "msg_bundle.properties" gives an empty part and a null (default)
     * locale.
     */
    public static AppLocale parseLocale(StorageFile storageFile, String prefix, String extension) {
        if (!isBundleFileNamed(storageFile, prefix, extension)) {
            throw new RuntimeWrapperException("Not a messages bundle. Check with prop(...) first.");
        }
        String name = storageFile.getName();
        String localePart = name.substring(prefix.length(), (name.length() - extension.length()) - 1);
        if ("".equals(localePart)) {
            return null;
        }
        return AppLocale.parse(localePart.substring(1));
    }

    /**
     * Only names starting with prefix plus "_" count, so the default file without a locale is
     * never listed. Names that don't parse are skipped, and any failure is logged and yields an
     * empty array.
     */
    public static AppLocale[] listLocales(StorageFile storageFile, String prefix, String extension) {
        try {
            List locales = new ArrayList(64);
            String namePrefix = prefix + "_";
            String nameSuffix = "." + extension;
            StorageFile[] files = storageFile.list();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name.startsWith(namePrefix) && name.endsWith(nameSuffix)) {
                    AppLocale parsed = AppLocale.parse(name.substring(namePrefix.length(), name.length() - nameSuffix.length()));
                    if (parsed != null) {
                        locales.add(parsed);
                    }
                }
            }
            return (AppLocale[]) locales.toArray(new AppLocale[locales.size()]);
        } catch (Exception e) {
            Logs.error("Error listing translation bundle files.", e);
            return new AppLocale[0];
        }
    }

    public static boolean isBundleFileNamed(StorageFile storageFile, String prefix, String extension) {
        if (storageFile == null || storageFile.isFolder()) {
            return false;
        }
        String name = storageFile.getName();
        // Only the prefix and extension are checked, so folders are rejected but any file name
        // between them is accepted.
        return name.startsWith(prefix) && name.endsWith("." + extension);
    }

    public static StorageFile bundleFileFor(StorageFile storageFile, AppLocale appLocale, String prefix, String extension) {
        // The folder's getPath() is joined directly to the file name with no separator added; a
        // null locale gives the default file name.
        return AppContext.get().storageFor(storageFile.getType(), storageFile.getPath() + prefix + (appLocale != null ? "_" + appLocale.toUnderscoreTag(false) : "") + "." + extension);
    }
}
