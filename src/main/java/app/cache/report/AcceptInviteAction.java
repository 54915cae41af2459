/*
 * Completion step for accepting a room invite: once the required download finishes, it hands the
 * invite entry to the room view's listener.
 */
package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;

public class AcceptInviteAction implements DownloadRequiredFlow.Completion {
	public final InviteAcceptAction action;

	public AcceptInviteAction(InviteAcceptAction action) {
		this.action = action;
	}

	@Override
	public void onComplete() {
		// The listener is the one the view received through setListener. For a RoomPresenter, that
		// is a RoomListenerAdapter, which passes onAccept on to the observer only if one is set.
		RoomPresenter.RoomPresenterView.getListener(action.view).onAccept(action.entry);
	}
}
