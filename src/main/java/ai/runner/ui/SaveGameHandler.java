/*
 * Saves the current project to the first selected file. It points the project at that file, passes
 * the project to the edit and culture panels, records the folder in settings, and shows a "saving"
 * dialog. Finally it writes the project's map through the shared BundleLoader, with a SaveCallback
 * that closes the dialog.
 */
package ai.runner.ui;

import app.App;
import app.bundle.load.BundleLoader;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

public class SaveGameHandler implements FileSelectorDialog.SelectionCallback {
	public final BundleMakerActions owner;

	public SaveGameHandler(BundleMakerActions owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(StorageFile[] result) {
		// A null or empty selection does nothing.
		if (result != null && result.length >= 1) {
			StorageFile saveRequest = result[0];
			// setRenderer must run before writeBundle, because the write reads getRenderer back as
			// its destination.
			NationEditorPanel.getNation(owner.owner).setRenderer(saveRequest);
			NationEditorPanel.getEditPanel(owner.owner).setNation(NationEditorPanel.getNation(owner.owner));
			NationEditorPanel.getCulturePanel(owner.owner).setProject(NationEditorPanel.getNation(owner.owner));
			App.getInstance().getSettings().setStoreEditContent(saveRequest.getParent());
			Dialogs.Progress handle = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("saving[i18n]: saving") + "..."));
			NationEditorPanel.getNation(owner.owner).checkEditable();
			BundleLoader.getInstance().writeBundle(new SaveCallback(this, handle), NationEditorPanel.getNation(owner.owner).getMap(), NationEditorPanel.getNation(owner.owner).getRenderer());
		}
	}
}
