/*
 * Handles OK in the file selector: it builds the result array from the dialog's state, hands it to
 * the result listener, then refreshes the dialog's check box.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogBase;
import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogImpl;
import app.ui.menu2.Button;
import app.storage.StorageFile;
import java.util.ArrayList;
import java.util.List;

public class OkClickHandler extends Button.ClickAdapter {
    public final FileSelectorDialogImpl dialog;

    public OkClickHandler(FileSelectorDialogImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        StorageFile[] result;
        // A set filename takes priority over the list and yields exactly one file.
        if (FileSelectorDialogImpl.hasFilenameSet(this.dialog)) {
            // The typed filename is resolved against the current directory
            FileSelectorDialogBase.FileListListener listener = FileSelectorDialogImpl.getResultListener(this.dialog);
            StorageFile parent = FileSelectorDialogImpl.getFileList(this.dialog).getCurrentFile();
            CharSequence text = FileSelectorDialogImpl.getNameField(this.dialog).getTextValue();
            // An empty name field still yields one file, resolved from empty text.
            result = new StorageFile[]{parent.resolve(text.toString())};
            listener.onFilesSelected(result);
        } else {
            List<StorageFile> list = new ArrayList<>(8);
            // The current file comes first when show-hidden is on, followed by every listed file
            // in index order when preview is on. For example, both on with 2 listed files gives 3
            // entries, and both off gives an empty array, never null.
            if (this.dialog.isFileListVisible()) {
                list.add(FileSelectorDialogImpl.getFileList(this.dialog).getCurrentFile());
            }
            if (this.dialog.hasFileSelected()) {
                for (int ii = 0; ii < FileSelectorDialogImpl.getFileList(this.dialog).getFileCount(); ii++) {
                    list.add(FileSelectorDialogImpl.getFileList(this.dialog).getFile(ii));
                }
            }
            FileSelectorDialogImpl.getResultListener(this.dialog).onFilesSelected(list.toArray(new StorageFile[list.size()]));
        }
        // Runs on both paths, after the listener has been called.
        FileSelectorDialogImpl.getSelector(this.dialog).refresh();
    }
}
