/*
 * Handles a change of the checked row in the file list. When a parent directory exists, row 0
 * stands for it and the file array is shifted by one. Folders are entered, files are checked if
 * the presenter allows selection, and otherwise the check is undone.
 */
package app.ui.dialog2;

import app.storage.StorageFile;
import app.ui.menu2.ButtonGroup;

public class ItemClickHandler implements ButtonGroup.ChangeListener {
    public final FileChooser.FileListPresenter presenter;

    public ItemClickHandler(FileChooser.FileListPresenter fileListPresenter) {
        this.presenter = fileListPresenter;
    }

    @Override // app.ui.menu2.ButtonGroup.ChangeListener
    public void onChanged() {
        int checkedIndex = FileChooser.FileListPresenter.getListModel(this.presenter).getCheckedIndex();
        // Row 0 is the parent entry only when a parent exists; this branch covers every other row.
        if (FileChooser.FileListPresenter.getParentDir(this.presenter) == null || checkedIndex != 0) {
            // Maps the row to an array index: with a parent, row 3 becomes file 2; without one,
            // row 3 is file 3.
            StorageFile storageFile = FileChooser.FileListPresenter.getFileArray(this.presenter)[checkedIndex - (FileChooser.FileListPresenter.getParentDir(this.presenter) != null ? 1 : 0)];
            if (storageFile.isFolder()) {
                FileChooser.FileListPresenter.getListener(this.presenter).onFileSelected(storageFile);
                // After moving into a folder, the list scrolls back to its top.
                FileChooser.FileListPresenter.getListPresenter(this.presenter).scrollToStart();
                return;
            } else if (FileChooser.FileListPresenter.isSelectable(this.presenter)) {
                FileChooser.FileListPresenter.getListener(this.presenter).onFileChecked(storageFile, true);
                return;
            } else {
                // Selection is not allowed, so the row's check is reverted.
                FileChooser.FileListPresenter.getListModel(this.presenter).setChecked(checkedIndex, false);
                return;
            }
        }
        // Row 0 with a parent present moves up to that parent.
        FileChooser.FileListPresenter.getListener(this.presenter).onFileSelected(FileChooser.FileListPresenter.getParentDir(this.presenter));
        FileChooser.FileListPresenter.getListPresenter(this.presenter).scrollToStart();
    }
}
