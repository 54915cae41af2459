/*
 * Forwards each ButtonView press straight to the TextView controller listener given at
 * construction, with no null check.
 */
package app.game.menu;

public class ActionForwarder implements ButtonView.Listener {

	public final TextView.Content content;

	public final TextView.Controller.Listener listener;

	public ActionForwarder(TextView.Content controller, TextView.Controller.Listener onDone) {
		this.content = controller;
		this.listener = onDone;
	}

	@Override
	public void onAction() {
		listener.onAction();
	}
}
