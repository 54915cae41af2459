/*
 * Top-level tools menu screen; its factory is the parent the other pages' factories default to.
 * The constructor adds Modding, Settings and Guide items, plus a MultiplayerPage whose room state
 * changes open the multiplayer menu. Build lays out the play menu, login, map downloads and
 * miscellaneous sections. On becoming visible the page shows a tutorial selection and keeps a
 * reference to it so it can close it when hidden.
 */
package app.ui.menu;

import app.App;
import app.core.settings.UserSettings;
import app.game.launch.GameLauncher;
import app.game.launch.MenuScreen;
import app.games.status.MultiplayerPage;
import app.games.status.PlayMenu;
import app.lobby.roomstate.RoomState;
import app.login.LoginMenu;
import app.login.MainMenuDialog;
import app.menu.marketing.MarketingMenuPanel;
import app.tutorial.TutorialSelectionScreen;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextCaption;
import app.ui.credits.GameListView;
import app.firm.catalog.GameCatalog;
import app.software.catalog.SoftwareReport;
import app.phone.util.PhoneNumberFacade;
import app.ui.translation.TranslateRoot;
import app.friends.OfficialForumsScreen;

public final class ToolsPage extends MenuScreen {
    /**
     * Created in the constructor from the given room state, which may be null; ModLoadCallback
     * reaches it through getModel.
     */
    public MultiplayerPage modManager;
    /** The tutorial selection the page shows while visible. */
    public TutorialSelectionScreen tutorialSelection;

    public ToolsPage() {
        this(null);
    }

    public ToolsPage(RoomState modStatus) {
        super(new ToolsPage.ToolsPageFactory());
        this.addItem(new MenuScreen.MenuItem(new ModdingNavigation(this), PhoneNumberFacade.normalize("Modding[i18n]: Modding"), "load"));
        this.addItem(new MenuScreen.MenuItem(new SettingsNavigation(this), PhoneNumberFacade.normalize("Settings[i18n]: Settings"), "conf"));
        this.addItem(new MenuScreen.MenuItem(new GuideNavigation(this), PhoneNumberFacade.normalize("Guide[i18n]: Guide"), "help"));
        this.modManager = new MultiplayerPage(App.get(), modStatus);
        this.modManager.setListener(new ModLoadCallback(this));
    }

    public static MultiplayerPage getModel(ToolsPage page) {
        return page.modManager;
    }

    @Override
    public void build(SplitFlowLayout layout) {
        // The title is the software report's name, passed through normalize like the other
        // captions.
        TextCaption title = new TextCaption(PhoneNumberFacade.normalize(SoftwareReport.SoftwareReportHolder.getInstance().getName()));
        layout.appendChild(title);
        PlayMenu playMenu = new PlayMenu(true, false);
        playMenu.setOnSelect(new SinglePlayerNavigation(this));
        // The play menu and the MultiplayerPage share one row. VisibilityToggleItem receives the
        // title and the layout, so the title shows only while the layout's split is active.
        layout.appendChild(new VisibilityToggleItem(this, LayoutFactory.createHorizontalStack("--", playMenu, this.modManager), title, layout));
        layout.appendChild(new LoginMenu(App.get()));
        layout.appendChild(new MainMenuDialog(App.get().getSettings()));
        layout.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("MapDownloads[i18n]: Map Downloads")));
        // Closing the marketing panel navigates to the modding menu through
        // MapDownloadsNavigation.
        layout.addEndChildPlain(new SingleChildFrameLayout(MarketingMenuPanel.create(App.get(), new MapDownloadsNavigation(this))));
        layout.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("Miscellaneous[i18n]: Miscellaneous")));
        layout.addEndChildPlain(LayoutFactory.createHorizontalStack("-.-", new TranslateRoot(GameLauncher.getInstance()), LayoutFactory.createContainerOf(2), new OfficialForumsScreen()));
        layout.addEndChildPlain(new GameListView(GameCatalog.instance));
    }

    @Override
    public void onVisibilityChanged(boolean newVisible) {
        // Becoming visible shows the selection unless the login-hidden setting is on. The settings
        // object is cast to UserSettings and must be one.
        if (newVisible && !((UserSettings) (Object) App.get().getSettings()).isLoginHidden()) {
            tutorialSelection = TutorialSelectionScreen.show(new ResultListener(this), App.get());
        } else if (!newVisible && tutorialSelection != null) {
            // Hidden (the menu left for a game, a tutorial picked from Single Player's selection
            // too): the selection the page showed leaves with it.
            TutorialSelectionScreen.TutorialSelectionPanel.getContainer((TutorialSelectionScreen.TutorialSelectionPanel) tutorialSelection.getHost()).close();
            // Clearing the reference stops a later hide from trying to close the same panel again.
            tutorialSelection = null;
        }
    }

    public static final class ToolsPageFactory extends MenuScreen.ScreenNode {
        public ToolsPageFactory() {
            super(null, null);
        }

        @Override
        public MenuScreen create(MenuScreen.ScreenNode parent) {
            // The parent argument is not used: each created page is a new ToolsPage with no room
            // state, and this factory's title and parent are null.
            return new ToolsPage();
        }
    }
}
