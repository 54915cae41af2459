/*
 * Pairs a storage file with the bundle decoded from it, and identifies the pair only by that file.
 */
package app.sync.bundle;

import app.storage.StorageFile;

public final class BundleEntry<D extends Bundle2> {

    public final StorageFile bundle;
    public final D file;

    public BundleEntry(BundleLocator store, StorageFile bundle, D file) {
        this.bundle = bundle;
        this.file = file;
        // Building an entry changes the passed bundle: its sound is replaced by a cache handle
        // over this store and file.
        file.setSound(new SagaCache.CacheHandle(store, bundle));
    }

    public D getBundle() {
        return file;
    }

    public StorageFile getFile() {
        return bundle;
    }


    /**
     * Equality, hash and text all use the storage file alone, so two entries for the same file are
     * equal even when their bundles differ.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof BundleEntry) {
            BundleEntry otherE = (BundleEntry) other;
            return bundle.equals(otherE.bundle);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return bundle.hashCode();
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }
}
