package app.game.menu;

/**
 * Relays presses on the text controller to the TextView listener; ignored while that listener is
 * null.
 */
public class ResultListener implements TextView.Controller.Listener {

	public final TextView textView;

	public ResultListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAction() {
		if (TextView.listenerOf(textView) != null) {
			TextView.listenerOf(textView).onAction();
		}
	}
}
