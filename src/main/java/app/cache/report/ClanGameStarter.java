package app.cache.report;

import app.game.session.GameSession;
import app.ui.dialog2.MenuButton;

/**
 * The go-to-game button of the info view: hands the shown page to the view's callback, which
 * GameSelectRelay passes on to the page's listener.
 */
public class ClanGameStarter implements MenuButton.ClickListener {
	public final GameInfoPage.GameInfoView owner;
	public final GameSession cluster;
	public final String name;

	public ClanGameStarter(GameInfoPage.GameInfoView owner, GameSession cluster, String name) {
		this.owner = owner;
		this.cluster = cluster;
		this.name = name;
	}

	public void onClick() {
		GameInfoPage.GameInfoView.getCallback(owner).onSelected(cluster.getPage());
	}
}
