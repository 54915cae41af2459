/*
 * Locates save-game bundles in storage and loads them asynchronously. Subclasses supply the
 * session and bundle serializers and the session-to-bundle conversion. File names come from the
 * prefix, a game address and the extension. loadFiles lists directories, starts one entry load per
 * matching file on a shared root loader, and gives the collected holders to ModDigestTask.
 * readFile is the method a SagaCache handler calls on its parent locator.
 */
package app.sync.bundle;

import app.game.model.GameAddress;
import app.io.buffer.BoundedSource;
import app.io.buffer.ChunkedSource;
import app.io.buffer.DataInputSource;
import app.loader2.ByteString;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.loader2.Serializer;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Worker;
import app.storage.ByteStream;
import app.storage.DataSource;
import app.storage.StorageFile;
import app.transport.session.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores save-game data.
 *
 * @param <Bundle>  Type of data read from the save-game files.
 * @param <Session> Type of the session data that is converted into a bundle.
 */
@Deprecated
public abstract class SaveStore<Bundle extends Bundle2, Session extends SessionHolder>
        extends BundleLocator<Bundle> {

    public final ByteString prefs;
    public final String extension;
    public final String prefix;
    public final String directory;
    public boolean enabled;

    public SaveStore(final String ext, boolean enabled) {
        this(ext, "sav", "sav", enabled);
    }

    public SaveStore(final String ext, final String prefix, final String directory,
            boolean enabled) {
        this.prefs = ByteString.fromAscii(ext, 4);
        this.extension = ext;
        this.prefix = prefix;
        this.directory = directory;
        this.enabled = enabled;
    }

    public abstract Serializer<Session> requestSource();

    public abstract Serializer<Bundle> dataSource();

    public abstract Bundle convert(Session requestHolder);

    /** @return Value built from the extension. */
    public final ByteString preferences() {
        return prefs;
    }

    public static boolean isEnabled(SaveStore store) {
        return store.enabled;
    }

    /**
     * Retrieves the path of the save-game for the given civ.
     *
     * @param civilization Civilization.
     * @return File-path for the given civ.
     */
    public String filePath(GameAddress civilization) {
        // With the two-argument constructor and extension "dat", this gives "sav/sav_", then the
        // address's string form, then ".dat".
        return directory + "/" + fileName(civilization);
    }

    /**
     * Retrieves the file-name of the save-game for the given civ.
     *
     * @param civilization Civilization.
     * @return File-name for the given civ.
     */
    public String fileName(GameAddress civilization) {
        return prefix + "_" + civilization + "." + extension;
    }

    @Override
    public StorageFile getDirectory() {
        return super.toDisplayName("sav");
    }

    public StorageFile findSavedFile(GameAddress civilization) {
        // Returns null unless the storage reports the EXTERNAL flag.
        return AppContext.storage().has(StorageFile.Flag.EXTERNAL) ?
                AppContext.storage().getFile(filePath(civilization)) : null;
    }

    public final void readSessionFile(final Callback<Session> callback,
            final DataSource storageFile) {
        // Reads from the start of the source, unlike readFile, and lets ModSignedBundleCallback
        // process the stream.
        final DataInputSource stream =
                DataInputSource.of(BoundedSource.of(ChunkedSource.of(storageFile.open()), 2));
        stream.setProcessor(new ModSignedBundleCallback(this, callback, storageFile));
    }

    public final void loadSession(final Action action, final Session requestHolder, final StorageFile storageFile) {
        // The session is converted to a bundle on the caller's thread before the save task is
        // queued.
        loadSessionData(action, requestHolder, convert(requestHolder), storageFile);
    }

    public final void loadSessionData(Action action, final Session requestHolder, Bundle data, StorageFile file) {
        // Saving runs on a worker at standard priority, and the action is handed to ModSaveTask.
        AppContext.workers().execute(new ModSaveTask(this, requestHolder, file, data, action),
                Worker.Priority.STD);
    }

    public void loadFiles(Callback<BundleEntry<Bundle>[]> callback, StorageFile... files) {
        StorageFile[] savegameFiles;

        List<StorageFile> list = new ArrayList<StorageFile>(64);
        int i, j;
        // The first directory that fails to list sends its error to the callback and returns
        // before any file is loaded.
        for (j = 0; j < files.length; j++) {
            try {
                savegameFiles = files[j].list();
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            for (i = 0; i < savegameFiles.length; i++) {
                // Matching is a plain suffix test of the path against the extension, so no dot is
                // required before it.
                if (savegameFiles[i].getPath().endsWith(extension)) {
                    list.add(savegameFiles[i]);
                }
            }
        }

        final RootLoader root = RootLoader.create(false);

        // result[j] belongs to list.get(j); both arrays keep the same order when handed to
        // ModDigestTask.
        final ResultHolder[] result = new ResultHolder[list.size()];

        DataSource file;
        for (j = 0; j < list.size(); j++) {
            result[j] = new ResultHolder();
            file = list.get(j);
            loadEntry(root.toValueFuture(result[j]), file);
        }

        // The digest task is attached only after every entry load has been started on the root
        // loader.
        root.attachCallDone(new ModDigestTask(this, result, list, callback));
    }

    @Override
    public void listBundles(Callback<BundleEntry<Bundle>[]> callback, StorageFile file) {
        loadFiles(callback, new StorageFile[]{file});
    }

    public final void loadEntry(final Callback<Bundle> callback,
            final DataSource storageFile) {
        // Plain entry loads pass false for store, while CacheRequestHandler passes true.
        readFile(callback, storageFile, false);
    }

    @Override
    public final void readFile(final Callback<Bundle> callback,
            final DataSource storageFile, boolean store) {
        // Reading starts at byte offset 2048 of the source rather than at its beginning.
        final ByteStream stream = storageFile.openAt(2048);
        final DataInputSource bs = DataInputSource.of(
                BoundedSource.of(ChunkedSource.of(stream), 2));
        bs.setProcessor(new ModBundleLoadCallback(this, callback, store, storageFile));
    }


}
