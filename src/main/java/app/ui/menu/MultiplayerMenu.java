/*
 * Multiplayer hub screen. The constructor adds Rankings and Statistics items, plus Admin when the
 * current roles pass AccessRules.isAdmin. It also creates two GamesList instances, one for live
 * games and one for slow games, which share a single RankingChangeListener. build lays out the
 * page sections from App-wide services and then refreshes the feeds.
 */
package app.ui.menu;

import app.App;
import app.accessrules.AccessRules;
import app.award.ui.AwardsListScreen;
import app.chat.conversation.PostPresenter;
import app.clan.ranking.ui.RatingPresenter;
import app.clock.timing.SpeedRule;
import app.games.status.GamesList;
import app.game.launch.MenuScreen;
import app.lobby.roomstate.RoomState;
import app.phone.util.PhoneNumberFacade;
import app.proxy.ui.RebootConfirmPage;
import app.review.flow.ReviewManager;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextCaption;
import app.ui.schedule.SchedulePanel;

public final class MultiplayerMenu
extends MenuScreen {
	public GamesList liveGamesList;
	public GamesList slowGamesList;

	/**
	 * With no owner given, the factory's no-argument constructor parents this screen under a
	 * ToolsPage factory. The room state is null here and in the one-argument form.
	 */
	public MultiplayerMenu() {
		this(new MultiplayerMenuFactory(), null);
	}

	public MultiplayerMenu(ScreenNode owner) {
		this(new MultiplayerMenuFactory(owner), null);
	}

	public MultiplayerMenu(ScreenNode owner, RoomState roomState) {
		this(new MultiplayerMenuFactory(owner), roomState);
	}

	/**
	 * All other constructors delegate here. roomState goes unchanged to the init of both games
	 * lists.
	 */
	public MultiplayerMenu(MultiplayerMenuFactory owner, RoomState roomState) {
		super(owner);
		this.addItem(new MenuItem(new RankingsClickListener(this), PhoneNumberFacade.normalize("Rankings[i18n]: Rankings"), "rank"));
		this.addItem(new MenuItem(new StatisticsClickListener(this), PhoneNumberFacade.normalize("Statistics[i18n]: Statistics"), "stat"));
		if (AccessRules.isAdmin(App.get().getSettings().getRoles())) {
			this.addItem(new MenuItem(new AdminClickListener(this), PhoneNumberFacade.normalize("Admin[i18n]: Admin"), "root"));
		}
		// One listener is shared by both lists. A room change from either list opens a HubPage
		// with the speeds and room state that list reports.
		RankingChangeListener r = new RankingChangeListener(this);
		liveGamesList = new GamesList();
		// The live list is initialised with two speeds, LIVE_FLASH and LIVE_RAPID. The slow list
		// below passes SLOW for both.
		liveGamesList.init(App.get(), roomState, SpeedRule.Speed.LIVE_FLASH, SpeedRule.Speed.LIVE_RAPID);
		liveGamesList.setListener(r);
		slowGamesList = new GamesList();
		slowGamesList.init(App.get(), roomState, SpeedRule.Speed.SLOW, SpeedRule.Speed.SLOW);
		slowGamesList.setListener(r);
	}

	@Override
	public void build(SplitFlowLayout widget) {
        widget.appendChild(RebootConfirmPage.create(App.get().getNetwork().getBaseManager()));
        widget.appendChild(new TextCaption(PhoneNumberFacade.normalize("YourGames[i18n]: Your Games")));
		// Your Games block: a vertical stack of the titled live list and the titled slow list,
		// each padded with 6, 0, -1, 0. A container created with 10 sits between them.
		widget.appendChild(new SingleChildFrameLayout(LayoutFactory.createVerticalStack("...", new PaddedTextLayout(PhoneNumberFacade.normalize("LIVEGames[i18n]: LIVE Games"), LayoutFactory.createPaddedPanel(this.liveGamesList, 6, 0, -1, 0)), LayoutFactory.createContainerOf(10), new PaddedTextLayout(PhoneNumberFacade.normalize("SlowGamesDailyTurns[i18n]: Slow Games (daily turns)"), LayoutFactory.createPaddedPanel(this.slowGamesList, 6, 0, -1, 0)))));
		widget.appendChild(new TextCaption(PhoneNumberFacade.normalize("SponsoredEvents[i18n]: Sponsored Events")));
		widget.appendChild(new SchedulePanel(App.get()));
		// Announcements and the posts panel go to the end side through addEndChildPlain, while the
		// sections around them are appended.
		widget.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("Announcements[i18n]: Announcements")));
		widget.addEndChildPlain(ReviewManager.createPanelFor(App.get()));
		PostPresenter postsPanel = new PostPresenter(App.get().getSettings().getAccount().getProfile().getRefreshInterval());
		postsPanel.setNavVisible(false);
		widget.addEndChildPlain(postsPanel);
		widget.appendChild(new TextCaption(PhoneNumberFacade.normalize("RatingsAndAwards[i18n]: Ratings & Awards")));
		widget.appendChild(new SingleChildFrameLayout(new RatingPresenter(App.get())));
		widget.appendChild(new SingleChildFrameLayout(new AwardsListScreen(App.get())));
		// The feed refresh runs after all sections are added, and it runs on every call to build.
		App.get().getServices().getFeeds().refresh();
	}

	public static final class MultiplayerMenuFactory
	extends ScreenNode {
		public MultiplayerMenuFactory() {
			this(new ToolsPage.ToolsPageFactory());
		}

		public MultiplayerMenuFactory(ScreenNode owner) {
			super("Multiplayer[i18n]: Multiplayer", owner);
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new MultiplayerMenu(owner);
		}
	}
}
