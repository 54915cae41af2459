/*
 * Keeps the file dialog's OK button in step with check changes: it is enabled and highlighted
 * while the file list has files and disabled otherwise, and then the button's parent is notified.
 * When a filename is set, the toggled file's name goes into the name field, whether the file was
 * checked or unchecked.
 */
package app.ui.dialog2;

import app.storage.StorageFile;
import app.ui.state.ActivationState;
import app.ui.dialog2.FileChooser.SelectionListener;
import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogImpl;

public class LanguageSelectionListener implements SelectionListener {
	public final FileSelectorDialogImpl owner;

	public LanguageSelectionListener(FileSelectorDialogImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onFileSelected(StorageFile file) {
	}

	@Override
	public void onFileChecked(StorageFile file, boolean checked) {
		if (FileSelectorDialogImpl.getFileList(owner).hasFiles()) {
			FileSelectorDialogImpl.getOkButton(owner).setState(ActivationState.ENABLED_HIGHLIGHTED);
		} else {
			FileSelectorDialogImpl.getOkButton(owner).setState(ActivationState.DISABLED);
		}

		FileSelectorDialogImpl.getOkButton(owner).notifyParentChanged();

		if (FileSelectorDialogImpl.hasFilenameSet(owner)) {
			FileSelectorDialogImpl.getNameField(owner).setText(file.getName());
		}
	}

}
