/*
 * Button action that flips the presenter's notifying flag and sets the enabled state of the
 * channel's notifications to the new value. For example, true becomes false and notifications are
 * disabled.
 */
package app.login;

import app.ui.menu2.Button;

public class ToggleActionHandler extends Button.Action {
	public final MainPresenter.PresenterImpl owner;

	public ToggleActionHandler(MainPresenter.PresenterImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		if (MainPresenter.PresenterImpl.isNotifying(owner)) {
			MainPresenter.PresenterImpl.setNotifying(owner, false);
			owner.getView().getConnection().getChannel().getNotifications().setEnabled(false);
		} else {
			MainPresenter.PresenterImpl.setNotifying(owner, true);
			owner.getView().getConnection().getChannel().getNotifications().setEnabled(true);
		}
	}
}
