/*
 * Orders storage files with all folders before all other files, and by name within each group.
 */
package app.ui.dialog2;

import app.storage.StorageFile;
import java.util.Comparator;

public class PolicyPanel implements Comparator<StorageFile> {
    public final FileChooser.FileListPresenter presenter;

    public PolicyPanel(FileChooser.FileListPresenter fileListPresenter) {
        this.presenter = fileListPresenter;
    }

    @Override // java.util.Comparator
    public int compare(app.storage.StorageFile storageFile, app.storage.StorageFile storageFile2) {
        boolean isFolder = storageFile.isFolder();
        if (isFolder == storageFile2.isFolder()) {
            // Both sides are the same kind, so the name comparison decides, and equal names give
            // 0.
            return storageFile.getName().compareTo(storageFile2.getName());
        }
        // Mixed kinds: a folder on the left gives -1 and a non-folder gives 1, so folders sort
        // first.
        if (isFolder) {
            return -1;
        }
        return 1;
    }
}
