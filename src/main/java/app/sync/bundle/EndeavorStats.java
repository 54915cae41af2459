/*
 * Holds the completed mission pack ids read from a settings file, checked against a stored hash.
 * load picks the file, and loadFromFile returns a holder at once. It attaches a done action to a
 * root loader. In every path that action builds the stats, fills the holder and reports success to
 * the callback.
 */
package app.sync.bundle;

import app.bundle.download.PackId;
import app.cache.ListCache;
import app.cache.Settings2;
import app.id.IdCodec;
import app.id.Uid;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2.RootLoader;
import app.logging.Logs;
import app.math.HashUtil;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.store.Store;

public final class EndeavorStats {

    public final ListCache<PackId> missions = new ListCache<PackId>(128);

    public final StorageFile key;

    /**
     * With no base store the file is null and empty stats are produced.
     */
    public static Holder<EndeavorStats> load(Callback<EndeavorStats> callback) {
        StorageFile file = null;
        if (Store.hasBase()) {
            file = Store.getCoreStore("saga").resolve("endeavor_stat.conf");
        }
        return loadFromFile(callback, file);
    }

    public static Holder<EndeavorStats> loadFromFile(Callback<EndeavorStats> callback,
            StorageFile file) {
        Holder<EndeavorStats> result = new Holder<EndeavorStats>();
        RootLoader rootLoader = RootLoader.createRoot();
        final Holder<Settings2> loaded;

        boolean exists;
        // A failing existence check counts as a missing file, so the empty-stats path runs.
        try {
            exists = (file != null) && file.exists();
        } catch (Exception e) {
            exists = false;
            Logs.warn("Error checking for file.", e);
        }

        if (exists) {
            loaded = Settings2.loadAsync(rootLoader.toCallback(), file);
            rootLoader.attachCallDone(new StatsLoadCallback(result, loaded, file, callback));
        } else {
            rootLoader.attachCallDone(new EmptyStatsCallback(result, file, callback));
        }

        return result;
    }

    public EndeavorStats(Settings2 loaded, StorageFile key) {
        parse(loaded);
        this.key = key;
    }

    /**
     * Reads the semicolon-separated "done" list; for example "a;b" gives two PackIds. For loaded
     * settings, the "lock" value must decode to a sequence equal to the hash of "lock:" plus the
     * list's hash, or every mission is dropped. Null settings use a fresh Settings2 and skip that
     * check.
     */
    public final void parse(Settings2 loaded) {
        final Settings2 settings;
        try {
            boolean init = false;
            if (loaded == null) {
                settings = new Settings2();
                init = true;
            } else {
                settings = loaded;
            }
            String done = settings.getString("done", "");
            long verification = HashUtil.hashCharSequence(done);
            if (done != null && done.length() > 0) {
                String[] ids = app.phone.util.StringUtils
                        .split(done, ';');
                for (int i = 0; i < ids.length; i++) {
                    missions.add(new PackId(new Uid(ids[i])));
                }
            }
            if (!init) {
                String lock = settings.getString("lock", (String) null);
                int verifyHash = HashUtil.hashCharSequence("lock:" + verification);
                if (lock == null || verifyHash != IdCodec.decode(lock).sequence()) {
                    Logs.error("Endeavor Stats: key doesn't match --> resetting missions.");
                    missions.clear();
                }
            }
        } catch (Exception e) {
            Logs.error("Error parsing endeavor stats.", e);
        }
    }

    public boolean hasMission(PackId pack) {
        // A null pack never counts as a mission.
        if (pack != null) {
            return missions.contains(pack);
        } else {
            return false;
        }
    }

}
