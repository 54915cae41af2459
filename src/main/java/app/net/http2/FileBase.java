/*
 * Describes a storage entry as an optional type plus a path string, where a trailing slash marks a
 * folder path. Parent, root and child are worked out on the path text and turned back into objects
 * through the subclass's resolve. Creating, deleting and moving delegate to makeFolders,
 * removeEntry and moveTo. Equality, hashing and ordering all use toString, which is the type
 * followed by the path, so entries with the same text compare equal.
 */
package app.net.http2;

import app.distribution.Platform;
import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.storage.ByteSink;
import app.storage.ByteStream;
import app.storage.FileItem;
import app.storage.PathLike;
import app.storage.StorageFile;
import app.storage.StreamCopier;

public abstract class FileBase extends PathLike.AbstractPathLike
        implements StorageFile {

    /**
     * When set, System.gc is requested before delete and before both copyFrom methods.
     */
    public final boolean forceGc;
    public StorageFile.StorageType type;
    public String path;

    public FileBase(boolean forceGc, StorageFile.StorageType type, String path) {

        this.forceGc = forceGc;
        this.type = type;
        this.path = path;
    }

    @Override
    public final app.storage.ByteSink openStream()
            throws app.glyph.error.IoError {

        return openWith(false);
    }

    /**
     * A null argument sorts this first; otherwise the toString texts are compared.
     */
    @Override
    public final int compareTo(Object o) {
        if (o == null) {
            return -1;
        }

        return toString().compareTo(o.toString());
    }

    /**
     * Ensures the folder exists (this entry if isFolder, otherwise its parent). Then, for a
     * non-empty path without a trailing slash, it opens a sink and closes it at once to create the
     * file.
     */
    @Override
    public final void create() throws IoError {
        FileBase folder = isFolder() ? this : getParent();

        if (!folder.makeFolders()) {
            throw new IoError("Folders couldn't be created.");
        }

        if (!"".equals(path) && !path.endsWith("/")) {
            ByteSink writer = openStream();
            writer.close();
        }
    }

    @Override
    public final void delete() throws IoError {
        // Any failure, including removeEntry returning false, surfaces as an IoError wrapping the
        // cause.
        try {
            if (forceGc) {
                System.gc();
            }

            if (!removeEntry()) {
                throw new IoError("Cannot delete \"" + this
                        + "\" for some reason.");
            }

            Logs.debug("Deleted file or directory \"" + this + "\".");
        } catch (Exception ex) {
            throw new IoError(ex, "Cannot delete \"" + this + "\".");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        return toString().equals(o.toString());
    }

    /**
     * An untyped path ending in ":/", such as "C:/", is returned whole as its own name.
     */
    @Override
    public final String getName() {
        if (type == null && path.endsWith(":/")) {
            return path;
        } else {
            return getBaseName();
        }
    }

    @Override
    public final String getPath() {

        return path;
    }

    @Override
    public final StorageFile.StorageType getType() {

        return type;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    public boolean shouldForceGc() {

        return forceGc;
    }

    @Override
    public final ByteStream open() {
        return openAt(Integer.MAX_VALUE);
    }

    /**
     * name is appended without a separator: "a/" plus "b" gives "a/b", but "a" plus "b" gives
     * "ab".
     */
    @Override
    public final FileBase resolve(String name) {
        return resolve(type, path + name);
    }

    @Override
    public final String toString() {
        return (type != null ? type + path : path);
    }

    /**
     * Works from the parent's path, and an empty or "/" parent gives null. A parent ending in ":/"
     * gives the empty path on desktop Windows and null elsewhere. Otherwise the trailing slash is
     * dropped and the text is cut after the previous slash: "x/y/z.txt" has parent "x/y/", which
     * resolves to "x/", while a parent "y/" resolves to "".
     */
    @Override
    public final FileBase getRoot() {
        FileBase parent = getParent();
        String parentPathLow = parent.getPath();

        // Check we are in root.
        //
        if (parentPathLow.length() != 0 && (parentPathLow.length() != 1
                || parentPathLow.charAt(0) != '/')) {
        } else {
            return null;
        }

        String basePath;

        if (parentPathLow.endsWith(":/")) {
            if (AppContext.current().getPlatform() == Platform.DESKTOP_WINDOWS) {
                basePath = "";
            } else {
                return null;
            }
        } else {
            basePath = parentPathLow.substring(0, parentPathLow.length() - 1);

            if (basePath.charAt(basePath.length() - 1) != '/') {
                int slashPos = basePath.lastIndexOf('/');

                if (slashPos >= 0) {
                    basePath = basePath.substring(0, slashPos + 1);
                } else {
                    basePath = "";
                }
            }
        }

        return resolve(type, basePath);
    }

    @Override
    public final String getDisplayName() {
        if (type == null && "".equals(path)) {
            return "";
        } else {
            return computeName();
        }
    }

    /**
     * An empty path or one ending in a slash is its own parent. Otherwise everything after the
     * last slash is cut: "a/b/c.txt" gives "a/b/", and "c.txt" gives the empty path.
     */
    @Override
    public final FileBase getParent() {
        if (path.length() == 0) {
            return this;
        } else if (path.charAt(path.length() - 1) == '/') {
            return this; // path points to the folder itself.
        }

        FileBase r;

        // Path should point to file or folder.
        int endPos = path.lastIndexOf('/');

        if (endPos >= 0) {
            r = resolve(type, path.substring(0, endPos + 1));
        } else {
            r = resolve(type, ""); // Current folder.
        }

        return r;
    }

    /**
     * Moves this entry to the target through moveTo, logging it as a rename, then takes over the
     * target's type and path. The target must be a FileBase, or the cast fails after the move.
     */
    @Override
    public final void copyFrom(StorageFile to) throws IoError {
        if (forceGc) {
            System.gc();
        }

        Logs.debug("Renaming file \"" + this + "\" -> \"" + to + "\".");

        if (!moveTo(to)) {
            String msg = "Renaming file \"" + this + "\" -> \"" + to + "\" "
                    + "FAILED!";

            throw new IoError(msg);
        }

        FileBase tor = (FileBase) to;
        type = tor.type;
        path = tor.path;
    }

    /**
     * Passes this entry and file to StreamCopier.copy; any failure is rewrapped as an IoError.
     */
    @Override
    public void copyFrom(FileItem file) throws IoError {
        if (forceGc) {
            System.gc();
        }

        try {
            StreamCopier.copy(this, file);
        } catch (Exception ex) {
            throw new IoError(ex, "Error copying file.");
        }
    }

    public abstract String getBaseName();

    public abstract String computeName();

    public abstract boolean makeFolders();

    public abstract FileBase resolve(StorageFile.StorageType type,
            String path);

    public abstract boolean moveTo(StorageFile target);

    public abstract boolean removeEntry();
}
