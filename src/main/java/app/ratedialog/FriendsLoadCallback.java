/*
 * Receives the result of FriendsDialogView's contact fetch. On success it closes the progress
 * dialog, loads the members into the dialog's list and attaches the dialog frame to the painted
 * component. On failure it closes the progress dialog and shows the error, and the frame is not
 * attached.
 */
package app.ratedialog;

import app.ratedialog.FriendsDialog.FriendsDialogView;
import app.render.task.Callback;
import app.review.flow.ChatContext.ChatUser;
import app.ui.layouts.Dialogs;
import app.ui.container.Component;

public class FriendsLoadCallback extends Callback.ThreadSafeCallback<ChatUser[]> {

	public final FriendsDialogView view;
	public final Dialogs.Progress progress;
	public final Component target;

	public FriendsLoadCallback(FriendsDialogView view, Dialogs.Progress progress, Component target) {
		this.view = view;
		this.progress = progress;
		this.target = target;
	}

	@Override
	public void handleSuccess(ChatUser[] m) {
		// Dismissing first on both paths means the progress dialog never stays open after the
		// fetch ends.
		progress.dismiss();
		FriendsDialogView.getController(view).setMembers(m);
		target.attach(FriendsDialogView.getFrame(view));
	}

	@Override
	public void handleError(Exception e) {
		progress.dismiss();
		Dialogs.showError(e);
	}
}
