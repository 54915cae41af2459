/*
 * Check box click handler that reports null to the dialog's result listener. Unlike Cancel, it
 * does not refresh the check box.
 */
package app.ui.dialog2;

import app.ui.control.CheckBox;
import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogImpl;

public class FileSelectorListener implements CheckBox.CheckListener {
    public final FileSelectorDialogImpl dialog;

    public FileSelectorListener(FileSelectorDialogImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        FileSelectorDialogImpl.getResultListener(this.dialog).onFilesSelected(null);
    }
}
