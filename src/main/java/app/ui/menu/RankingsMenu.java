/*
 * Rankings screen. build appends a Multiplayer Rankings caption and adds a RankingsPanel as the
 * start child.
 */
package app.ui.menu;

import app.App;
import app.clan.ranking.ui.RankingsPanel;
import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import app.phone.util.PhoneNumberFacade;

public final class RankingsMenu
extends MenuScreen {
	public RankingsMenu(ScreenNode owner) {
		super(new RankingsMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.appendChild(new TextCaption(PhoneNumberFacade.normalize("MultiplayerRankings[i18n]: Multiplayer Rankings")));
		widget.addStartChild(new RankingsPanel(App.get()), true);
	}

	public static final class RankingsMenuFactory
	extends ScreenNode {
		public RankingsMenuFactory(ScreenNode owner) {
			super("Rankings[i18n]: Rankings", owner);
		}

		/**
		 * Each call makes a new screen, and that screen's constructor makes a new factory for the
		 * owner.
		 */
		@Override
		public MenuScreen create(ScreenNode owner) {
			return new RankingsMenu(owner);
		}
	}
}
