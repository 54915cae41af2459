/*
 * Adapter from the file list to a FileSelectorDialog. Each batch of selected files goes to the
 * dialog's selection callback, or is dropped when no callback is set.
 */
package app.ui.dialog2;

import app.storage.StorageFile;

public class StatusListener implements FileSelectorDialog.FileSelectorDialogBase.FileListListener {

	public final FileSelectorDialog owner;

	public StatusListener(FileSelectorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFilesSelected(StorageFile[] newFiles) {
		if (FileSelectorDialog.getSelectionCallback(owner) != null) {
			FileSelectorDialog.getSelectionCallback(owner).onSelected(newFiles);
		}
	}

}
