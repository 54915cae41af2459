/*
 * Click handler for the delete button on a room row; it reports the row's entry to the view's
 * listener as declined.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;
import app.ui.dialog2.MenuButton;

public class DeclineInviteAction implements MenuButton.ClickListener {
	public final RoomPresenter.RoomPresenterView view;
	public final BundleEntry entry;

	public DeclineInviteAction(RoomPresenter.RoomPresenterView view, BundleEntry entry) {
		this.view = view;
		this.entry = entry;
	}

	public void onClick() {
		// Goes through the same listener as the accept path, so a RoomPresenter sends this on to
		// its observer's onDecline only when an observer is set.
		RoomPresenter.RoomPresenterView.getListener(view).onDecline(entry);
	}
}
