/*
 * A file entry in a typed storage location that can be a folder, list its children, reach its root
 * and resolve names into further files. It also holds enums for storage capabilities, locations
 * and types, each type carrying a key, a display label and a scheme prefix.
 */
package app.storage;

import app.glyph.error.IoError;

public interface StorageFile extends FileItem {
    StorageFile getParent();
    StorageFile resolve(String name);

    @Override
    default StorageFile child(String name) {
        return resolve(name);
    }
    boolean isFolder();

    /** The folder this names: itself when it is a folder, else its parent (ExportCallback). */
    default StorageFile getDirectory() {
        return isFolder() ? this : getParent();
    }
    /**
     * The top of this file's storage tree.
     */
    StorageFile getRoot();
    StorageFile[] list();
    /**
     * Overload for storage files beside FileItem's copyFrom.
     */
    void copyFrom(StorageFile other) throws IoError;

    StorageType getType();

    /** Capabilities a storage may support, such as folders. */
    enum Kind {
        DEFAULT,
        DIRECTORY,
        FOLDER
    }

    /** Storage locations whose availability can be asked for. */
    enum Flag {
        INTERNAL,
        EXTERNAL
    }

    enum StorageType {
        LOCAL("Local", "Local", "local://"),
        ASSET("Asset", "Asset", "asset://"),
        STORE_HOME("StoreHome", "Store (Home)", "store-home://"),
        STORE_CONF("StoreConf", "Store (Conf)", "store-conf://"),
        STORE_BASE("StoreBase", "Store (Base)", "store-base://"),
        STORE_TEMP("StoreTemp", "Store (Temp)", "store-temp://");

        /**
         * Built once; getAll returns this same array each time, so a change to it is seen by every
         * caller.
         */
        public static final StorageType[] ALL = values();

        public final String key;
        public final String scheme;
        public final String label;

        /**
         * Arguments come in the order key, label, scheme, matching the constants above.
         */
        StorageType(String key, String label, String scheme) {
            this.key = key;
            this.label = label;
            this.scheme = scheme;
        }

        @Override
        public String toString() {
            return this.scheme;
        }

        public String getLabel() {
            return this.label;
        }

        public String getScheme() {
            return this.scheme;
        }

        public static StorageType[] getAll() {
            return ALL;
        }
    }
}
