/*
 * Click handler for the play button on a room row. It makes sure the bundle's pack is downloaded
 * before the accept is reported.
 */
package app.cache.report;

import app.sync.bundle.Bundle2;
import app.sync.bundle.BundleEntry;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.ui.dialog2.MenuButton;

public class InviteAcceptAction implements MenuButton.ClickListener {
	public final RoomPresenter.RoomPresenterView view;
	public final BundleEntry entry;
	public final Bundle2 bundle;

	public InviteAcceptAction(RoomPresenter.RoomPresenterView view, BundleEntry entry, Bundle2 bundle) {
		this.view = view;
		this.entry = entry;
		this.bundle = bundle;
	}

	public void onClick() {
		// The pack id and settings both come from the bundle's config. AcceptInviteAction wraps
		// this object, and its onComplete reads this object's view and entry.
		DownloadRequiredFlow.start(new AcceptInviteAction(this), RoomPresenter.RoomPresenterView.getGameContext(view), bundle.config().getPackId(), bundle.config().getSettings());
	}
}
