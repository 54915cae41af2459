/*
 * Relays input controller actions to the InputView's current listener, looked up on each call and
 * ignored while null.
 */
package app.game.menu;

public class InputForwarder implements InputView.Controller.Listener {

	public final InputView inputView;

	public InputForwarder(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void onAction() {
		if (InputView.listenerOf(inputView) != null) {
			InputView.listenerOf(inputView).onAction();
		}
	}
}
