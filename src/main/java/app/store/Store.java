/*
 * Resolves the STORE_BASE storage area: whether it exists, and the folder "core/<identifier>/" for
 * an identifier, e.g. "x" gives "core/x/".
 */
package app.store;

import app.nav.AppContext;
import app.storage.StorageFile;

public final class Store {

    public static boolean hasBase() {
        return AppContext.storage().exists(StorageFile.StorageType.STORE_BASE);
    }

    public static StorageFile getCoreStore(final String identifier) {
        return AppContext.storage().resolve(StorageFile.StorageType.STORE_BASE, "core/" + identifier + "/");
    }

}
