/*
 * Cancel button handler that passes null to the dialog's result listener, where OkClickHandler
 * always passes an array, and then refreshes the dialog's check box.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogImpl;
import app.ui.menu2.Button;

public class CancelClickHandler extends Button.ClickAdapter {
    public final FileSelectorDialogImpl dialog;

    public CancelClickHandler(FileSelectorDialogImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        FileSelectorDialogImpl.getResultListener(this.dialog).onFilesSelected(null);
        FileSelectorDialogImpl.getSelector(this.dialog).refresh();
    }
}
