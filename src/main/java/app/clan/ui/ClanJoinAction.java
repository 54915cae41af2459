package app.clan.ui;

import app.cache.report.LobbyGameListView;
import app.clock.timing.SpeedRule;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * The "Games" button of a user profile: a "Games" window listing the games the profile's user
 * joined, at every speed (the list's explicit user takes precedence over the signed-in one).
 */
public class ClanJoinAction extends Button.ClickHandler {

	public ClanJoinAction(ClanPanel2.Menu parent) {
		this.parent = parent;
	}

	@Override
	public void onClick() {
		LobbyGameListView games = new LobbyGameListView();
		games.showGroup(ClanPanel2.Menu.getSession(parent), LobbyGameListView.JoinMode.JOINED, null,
				SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED, ClanPanel2.Menu.getGroup(parent), true, false);
		CheckBox window = new CheckBox(PhoneNumberFacade.normalize("Games[i18n]: Games"));
		window.setContent(LayoutFactory.withFixedSize(games, 640, 400));
		LayoutFactory.getCachedPanel().attach(window);
	}

	public final ClanPanel2.Menu parent;
}
