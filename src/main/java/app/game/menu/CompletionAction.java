/*
 * On each click, fetches the input controller's listener at that moment and calls it; clicking
 * before setListener throws NullPointerException.
 */
package app.game.menu;

import app.ui.menu2.Button;

public class CompletionAction extends Button.Listener {

	public final InputView.Content content;

	public CompletionAction(InputView.Content controller) {
		super();

		this.content = controller;
	}

	@Override
	public void onClick() {
		InputView.Controller.Listener listener = InputView.Content.getListener(content);
		listener.onAction();
	}

}
