/*
 * Base for stores that keep bundles as files under a base path, each named from a directory
 * prefix, an id and a suffix. Reading uses DataInputSource with a processor: readFile decodes the
 * bundle at the head of a file, and loadFileBundle skips it to return the slot table after it.
 * listAllBundles reads every matching file and lets DigestTask merge the results. loadBundle hands
 * a SaveTask to the task scheduler to write the header, the bundle and the slot table.
 */
package app.sync.bundle;

import app.game.model.GameAddress;
import app.game.session2.SlotTable;
import app.io.buffer.BoundedSource;
import app.io.buffer.ChunkedSource;
import app.io.buffer.DataInputSource;
import app.loader2.ByteString;
import app.loader2.Loader2;
import app.loader2.Serializer;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Worker;
import app.storage.DataSource;
import app.storage.PathLike;
import app.storage.StorageFile;
import app.transport.session.SessionConnection;
import java.util.ArrayList;
import java.util.List;

public abstract class BundleProvider<D extends Bundle2,W extends SessionConnection> extends BundleLocator<D> {

    /**
     * Header bytes built from the suffix; SaveTask writes them first and each load callback
     * compares against them.
     */
    public final ByteString.LeafByteString hasher;

    public final String suffix;

    public final String directory;

    public final String basePath;

    /**
     * Read through isEnabled by BundleLoadCallback to decide whether part 0 skips the bundle
     * value.
     */
    public boolean enabled;

    public BundleProvider(String suffix, String directory, String basePath, boolean enabled) {
        this.hasher = ByteString.fromAscii(suffix, 4);
        this.suffix = suffix;
        this.directory = directory;
        this.basePath = basePath;
        this.enabled = enabled;
    }

    public static boolean isEnabled(BundleProvider store) {
        return store.enabled;
    }

    /**
     * A null id, or one whose value is null, maps to "default"; e.g. directory "world", suffix
     * "bnd" and an id printing "a1" give "world_a1.bnd".
     */
    public String getFileName(GameAddress sheet) {
        String target = "default";
        if (sheet != null && sheet.getValue() != null) {
            target = sheet.toString();
        }

        return directory + "_" + target + "." + suffix;
    }

    public String getFilePath(GameAddress sheet) {
        return basePath + "/" + getFileName(sheet);
    }

    public abstract D resolveBundle(W source);

    public abstract Serializer<W> getEncoder();

    public abstract Serializer<D> getDecoder();

    public final ByteString.LeafByteString getHasher() {
        return hasher;
    }


    @Override
    public StorageFile getDirectory() {
        return super.toDisplayName(basePath);
    }

    /**
     * Opens the file from its start; SignedBundleCallback treats a header mismatch as an error and
     * delivers the slot table from part 1.
     */
    public final void loadFileBundle(Callback<SlotTable<W>> callback, DataSource file) {
        DataInputSource.of(
                BoundedSource.of(
                        ChunkedSource.of(
                                file.open()), 2)).setProcessor(new SignedBundleCallback(this, callback, file));
    }

    public StorageFile locate(GameAddress sheet) {
        // Returns null when the home storage is not available; loadBundle passes that null on to
        // SaveTask unchecked.
        return AppContext.storage().has(StorageFile.Flag.EXTERNAL) ? AppContext.storage().getFile(getFilePath(sheet)) : null;
    }

    @Override
    public void listBundles(final Callback<BundleEntry<D>[]> callback, StorageFile directory) {
        listAllBundles(callback, directory);
    }

    public void listAllBundles(final Callback<BundleEntry<D>[]> callback, StorageFile... directories) {
        List<StorageFile> sheets = new ArrayList<>(64);

        // Listing stops at the first directory whose list throws: onError is called and no file is
        // read.
        for (int i = 0; i < directories.length; i++) {
            StorageFile directory = directories[i];
            StorageFile[] files;

            try {
                files = directory.list();
            } catch (Exception e) {
                callback.onError(e);
                return;
            }

            for (int j = 0; j < files.length; j++) {
                // Keeps only paths whose text ends with the suffix.
                if (((PathLike) files[j]).getPath().endsWith(suffix)) {
                    sheets.add(files[j]);
                }
            }
        }

        Loader2.RootLoader loader = Loader2.RootLoader.create(false);

        Loader2.ResultHolder[] bundles = new Loader2.ResultHolder[sheets.size()];

        // bundles[i] holds the result for sheets.get(i); DigestTask relies on this index pairing
        // to match each decoded bundle to its file.
        for (int i = 0; i < sheets.size(); i++) {
            bundles[i] = new Loader2.ResultHolder();
            readFile(loader.toValueFuture(bundles[i]), (DataSource) sheets.get(i));
        }

        // DigestTask runs once the loader signals that the batch of reads has completed.
        loader.attachCallDone(new DigestTask(this, bundles, sheets, callback));
    }

    public final void readFile(Callback<D> bundle, DataSource file) {
        readFile(bundle, file, false);
    }

    @Override
    public final void readFile(Callback<D> bundle, DataSource file, boolean digestOnly) {
        // digestOnly becomes the callback's allowReuse flag.
        DataInputSource.of(
                BoundedSource.of(
                        ChunkedSource.of(file.openAt(2048)),
                        2)
        ).setProcessor(new BundleLoadCallback(this, bundle, digestOnly, file));
    }

    public final void loadBundle(Action callback, SlotTable<W> entry) {
        // The target file is derived from the id of the bundle resolved from the entry's owner.
        D bundle = resolveBundle(entry.getOwner());

        StorageFile target = locate(bundle.id());

        startLoad(callback, entry, bundle, target);
    }

    public final void startLoad(Action callback, SlotTable<W> entry, D bundle, StorageFile target) {
        // The write runs on the task scheduler at standard priority, so callback is invoked by
        // SaveTask and not before this method returns.
        AppContext.taskScheduler().submit(new SaveTask(this, entry, target, bundle, callback), Worker.Priority.STD);
    }
}
