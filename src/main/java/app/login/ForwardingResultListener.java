/*
 * Passes a setup panel's result to the listener set on the owning SetupWindow, read at each call
 * so one set after construction still receives it; with none set the result is dropped.
 */
package app.login;

import app.account.status.User;

public class ForwardingResultListener implements SetupWindow.SetupPanelBase.ResultListener {
	public final SetupWindow owner;

	public ForwardingResultListener(SetupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(User user) {
		if (SetupWindow.getListener(owner) != null) {
			SetupWindow.getListener(owner).onSetupResult(user);
		}
	}
}
