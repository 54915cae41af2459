/*
 * Passes controller clicks to the ButtonView's current listener, read afresh on each call and
 * skipped while it is null.
 */
package app.game.menu;

public class ClickForwarder implements ButtonView.Controller.Listener {

	public final ButtonView buttonView;

	public ClickForwarder(ButtonView buttonView) {
		this.buttonView = buttonView;
	}

	@Override
	public void onAction() {
		if (ButtonView.listenerOf(buttonView) != null) {
			ButtonView.listenerOf(buttonView).onAction();
		}
	}
}
