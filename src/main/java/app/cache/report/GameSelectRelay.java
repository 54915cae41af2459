package app.cache.report;

import app.game.model.Page;

/**
 * Forwards a game picked in the info view to the page's listener.
 */
public class GameSelectRelay implements GameInfoPage.GameInfoBase.Callback {

	public final GameInfoPage page;

	public GameSelectRelay(GameInfoPage page) {
		this.page = page;
	}

	@Override
	public void onSelected(Page game) {
		// No listener is allowed; the selection is then dropped silently.
		if (GameInfoPage.getListener(page) != null) {
			GameInfoPage.getListener(page).onSelected(game);
		}
	}
}
