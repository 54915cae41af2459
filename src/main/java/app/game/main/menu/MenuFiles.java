package app.game.main.menu;

import app.nav.AppContext;
import app.storage.StorageFile;

/**
 * Files of the main menu: the stored version that the boot state reads (StateBoot) and that
 * BootFinish writes back after each boot.
 */
public final class MenuFiles {
    /**
     * The code names no file for the stored version; this is a plain name in local storage.
     */
    public static final String VERSION_FILE = "version.txt";

    private MenuFiles() {
    }

    public static StorageFile getVersionFile() {
        return AppContext.getCurrent().getFile(StorageFile.StorageType.LOCAL, VERSION_FILE);
    }
}
