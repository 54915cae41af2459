package app.clan.ranking.ui;

import app.ui.container.StateRenderers;
import app.ui.menu2.TextEditor;

/**
 * Edits of the dialog's first bound leave the Apply button active, as update does.
 */
public class SetOnlineAction extends TextEditor.EditAdapter {
	public SetOnlineAction(RatingDialogTask.Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		RatingDialogTask.Dialog.getApplyButton(this.dialog).setRenderer(StateRenderers.State.ACTIVE);
	}

	public final RatingDialogTask.Dialog dialog;
}
