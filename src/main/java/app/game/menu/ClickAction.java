/*
 * Turns each Button click into a call on the stored controller listener, unchecked for null; the
 * content reference is only kept.
 */
package app.game.menu;

import app.ui.menu2.Button;

public class ClickAction extends Button.Listener {

	public final ButtonView.Content content;

	public final ButtonView.Controller.Listener listener;

	public ClickAction(ButtonView.Content controller, ButtonView.Controller.Listener onDone) {
		super();

		this.content = controller;
		this.listener = onDone;
	}

	@Override
	public void onClick() {
		listener.onAction();
	}

}
