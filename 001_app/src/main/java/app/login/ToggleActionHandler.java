package app.login;

import app.ui.menu2.Button;

/**
 * Flips the presenter's notifying flag and sets the channel's notifications to match, keeping both
 * in step.
 */
public class ToggleActionHandler extends Button.Action {
	public final MainPresenter.Impl owner;

	public ToggleActionHandler(MainPresenter.Impl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// Both branches update the flag before the channel, so the two always agree after a click.
		if (MainPresenter.Impl.isNotifying(owner)) {
			MainPresenter.Impl.setNotifying(owner, false);
			owner.getView().getConnection().getChannel().getNotifications().setEnabled(false);
		} else {
			MainPresenter.Impl.setNotifying(owner, true);
			owner.getView().getConnection().getChannel().getNotifications().setEnabled(true);
		}
	}
}
