/*
 * Applies file chooser events to the chooser's own state, then passes them on to its selection
 * listener if one is set. Navigation sets the current file, and checking adds files to or removes
 * them from the chosen list.
 */
package app.ui.dialog2;

public class loadLoaders implements FileChooser.ChooserComponent.ItemListener {
    public final FileChooser fileChooser;

    public loadLoaders(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    @Override // app.ui.dialog2.FileChooser.ChooserComponent.ItemListener
    public void onFileSelected(app.storage.StorageFile storageFile) {
        // The current file is updated before the listener hears about it, so the listener sees the
        // new location.
        this.fileChooser.setCurrentFile(storageFile);
        if (FileChooser.getSelectionListener(this.fileChooser) != null) {
            FileChooser.getSelectionListener(this.fileChooser).onFileSelected(storageFile);
        }
    }

    @Override // app.ui.dialog2.FileChooser.ChooserComponent.ItemListener
    public void onFileChecked(app.storage.StorageFile storageFile, boolean checked) {
        if (checked) {
            // In single-select mode the list is emptied first, so at most one file stays checked.
            if (!FileChooser.isMultiSelect(this.fileChooser)) {
                FileChooser.getFiles(this.fileChooser).clear();
            }
            // Skips duplicates, so checking the same file twice keeps one entry.
            if (!FileChooser.getFiles(this.fileChooser).contains(storageFile)) {
                FileChooser.getFiles(this.fileChooser).add(storageFile);
            }
        } else {
            FileChooser.getFiles(this.fileChooser).remove(storageFile);
        }
        // The listener is called after the list change, so it observes the updated selection.
        if (FileChooser.getSelectionListener(this.fileChooser) != null) {
            FileChooser.getSelectionListener(this.fileChooser).onFileChecked(storageFile, checked);
        }
    }
}
