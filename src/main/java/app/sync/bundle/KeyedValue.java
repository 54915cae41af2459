/*
 * Pairs a value with the storage file it came from. Equality, hashing and text use only the key,
 * so entries with the same file but different values are equal.
 */
package app.sync.bundle;

import app.storage.StorageFile;

public final class KeyedValue<Result extends StatsResult> {

    public StorageFile key;
    public Result value;

    public Result getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof KeyedValue<?>) {
            KeyedValue<?> other = (KeyedValue<?>) obj;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return key.toString();
    }
}
