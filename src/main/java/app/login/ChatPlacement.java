package app.login;

import app.layout.wrap.PlacementWidget;

/**
 * The area under the chat tabs that shows the single chat, or the tab strip when there are several.
 */
public class ChatPlacement extends PlacementWidget {
	public final MainPresenter.PresenterImpl owner;

	public ChatPlacement(MainPresenter.PresenterImpl owner) {
		this.owner = owner;
	}
}
