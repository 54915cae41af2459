package app.sync.bundle;

import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.StorageFile;

/**
 * Base for stores that list and read bundle files.
 */
@Deprecated
public abstract class BundleLocator<D extends Bundle2> {

    /**
     * Returns null when the home storage is not available. The trailing slash marks
     * the path as a directory.
     */
    public StorageFile toDisplayName(String filePath) {
        return AppContext.storage().has(StorageFile.Flag.EXTERNAL) ? AppContext.storage().getFile(filePath + "/") : null;
    }

    public abstract StorageFile getDirectory();

    public abstract void listBundles(Callback<BundleEntry<D>[]> callback, StorageFile root);

    public abstract void readFile(Callback<D> callback, DataSource file, boolean digestOnly);
}
