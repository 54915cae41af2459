/*
 * Hub menu screen with a Manage item, a matchmaking panel for new games, and a list of joined
 * games. The three shorter constructors all delegate to the four-argument one through a
 * HubPageFactory, which keeps both speeds so the page can be rebuilt later. The two panels get
 * GameEventListener and NotificationListener, which hold this page and navigate from it. build
 * then places captions and panels into the split layout.
 */
package app.ui.menu;

import app.App;
import app.cache.report.ItemListHolder;
import app.cache.report.LobbyGameListView;
import app.cache.report.MatchmakingPage;
import app.clock.timing.SpeedRule;
import app.game.launch.MenuScreen;
import app.cache.entry.CacheEntry;
import app.games.status.GameOptionsDialog;
import app.lobby.roomstate.RoomState;
import app.login.NotificationScreen;
import app.phone.util.PhoneNumberFacade;
import app.review.flow.ReviewManager;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

public final class HubPage extends MenuScreen
{
    public LobbyGameListView activeGamesPanel;
    public MatchmakingPage newGamePanel;

    /**
     * With no parent given, the factory builds a default parent chain of MultiplayerMenuFactory
     * over ToolsPageFactory, and no active lobby is passed.
     */
    public HubPage(SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
    {
        this(new HubPageFactory(gameSource, statusSource), gameSource, statusSource, null);
    }
    public HubPage(ScreenNode parent, SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
    {
        this(new HubPageFactory(parent, gameSource, statusSource), gameSource, statusSource, null);
    }
    public HubPage(ScreenNode parent, SpeedRule.Speed gameSource, SpeedRule.Speed statusSource,
                   RoomState activeLobby)
    {
        this(new HubPageFactory(parent, gameSource, statusSource), gameSource, statusSource, activeLobby);
    }
    public HubPage( HubPageFactory factory, SpeedRule.Speed gameSource, SpeedRule.Speed statusSource,
                   RoomState activeLobby)
    {
        // The factory goes to MenuScreen first; it carries the title, parent and both speeds for
        // rebuilding the page.
        super(factory);
        addItem(new MenuItem(
                new ManageAction(this, gameSource, statusSource),
                PhoneNumberFacade.normalize("Manage[i18n]: Manage"), "list"));
        this.activeGamesPanel = new LobbyGameListView();
        // Shows only JOINED games. activeLobby is null when the page was built through any of the
        // shorter constructors.
        activeGamesPanel.showGroup(App.getInstance(), LobbyGameListView.JoinMode.JOINED,
                activeLobby, gameSource, statusSource, null, true, true);
        this.activeGamesPanel.setHandler(new GameEventListener(this));
        this.newGamePanel = new MatchmakingPage();
        // Receives activeGamesPanel, so the joined-games panel has to be created before this call.
        newGamePanel.show(App.getInstance(), gameSource, statusSource, activeGamesPanel);
        this.newGamePanel.setListener(new NotificationListener(this));
    }

    /**
     * appendChild order sets the order of the main column, and the addEndChildPlain calls fill the
     * end area in the order they run.
     */
    public void build(SplitFlowLayout g)
    {
        g.appendChild(new TextCaption(PhoneNumberFacade.normalize("NewGame[i18n]: New Game")));
        g.appendChild(newGamePanel);
        g.appendChild(new TextCaption(PhoneNumberFacade.normalize("ActiveGames[i18n]: Active Games")));
        g.appendChild(ReviewManager.createPanelFor(App.getInstance()));
        g.appendChild(activeGamesPanel);
        // The notifications caption and screen are added only when NotificationScreen.isEnabled is
        // true; otherwise the end area starts at Legend.
        if (NotificationScreen.isEnabled())
        {
            g.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("Notifications[i18n]: Notifications")));
            g.addEndChildPlain(new NotificationScreen(App.getInstance()));
        }
        g.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("Legend[i18n]: Legend")));
        g.addEndChildPlain(new SingleChildFrameLayout(
                new GameOptionsDialog(CacheEntry.ALL_TYPES)));
        g.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("Abbreviations[i18n]: Abbreviations")));
        g.addEndChildPlain(new SingleChildFrameLayout(new ItemListHolder(App.getInstance().getServices().getProxyManager().getBits())));
    }

    /**
     * ScreenNode that carries the hub's two speeds and can rebuild a HubPage under any parent.
     */
    public static final class HubPageFactory extends ScreenNode
    {
        public SpeedRule.Speed gameSource;
        public SpeedRule.Speed statusSource;

        public HubPageFactory(SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
        {
            this(new MultiplayerMenu.MultiplayerMenuFactory(new ToolsPage.ToolsPageFactory()), gameSource, statusSource);
        }

        /**
         * Uses the parent passed in rather than the stored one, and goes through the
         * three-argument constructor, so the rebuilt page gets a fresh factory and a null active
         * lobby.
         */
        public MenuScreen create(ScreenNode parent)
        {
            return new HubPage(parent, gameSource, statusSource);
        }

        public HubPageFactory(ScreenNode parent, SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
        {
            super("Hub[i18n]: Hub", parent);
            this.gameSource = gameSource;
            this.statusSource = statusSource;
        }
    }
}
