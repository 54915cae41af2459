/*
 * Single Player menu screen. It has a New Game section whose three buttons create a game, create a
 * random one or pick a tutorial, a recent games list with a Manage button for saved games, and
 * statistics and achievements at the end. Each control gets a small listener class that holds this
 * page, and those listeners call navigate on it. A Manage menu item also leads to the saved games
 * menu. The nested factory defaults its parent to a new tools page factory.
 */
package app.ui.menu;

import app.App;
import app.award.ui.AchievementsPage;
import app.award.ui.StatsScreen;
import app.game.launch.MenuScreen;
import app.loader.TextureDescriptor;
import app.phone.util.PhoneNumberFacade;
import app.review.flow.ReviewManager;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextCaption;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.mesh.layout.Orientation;
import app.cache.report.LoadGamesAction;

public final class SinglePlayerPage extends MenuScreen {
    /**
     * With no parent given, the factory's no-argument constructor supplies a tools page factory as
     * the parent.
     */
    public SinglePlayerPage() {
        this(new SinglePlayerPage.SinglePlayerPageFactory());
    }

    public SinglePlayerPage(MenuScreen.ScreenNode parent) {
        this(new SinglePlayerPage.SinglePlayerPageFactory(parent));
    }

    public SinglePlayerPage(SinglePlayerPage.SinglePlayerPageFactory factory) {
        super(factory);
        // The item is added on each construction, so every page the factory creates carries its
        // own Manage entry.
        this.addItem(new MenuScreen.MenuItem(new ManageListAction(this), PhoneNumberFacade.normalize("Manage[i18n]: Manage"), "list"));
    }

    @Override
    public void build(SplitFlowLayout layout) {
        String newGameTitle = PhoneNumberFacade.normalize("NewGame[i18n]: New Game");
        layout.appendChild(new TextCaption(newGameTitle));
        MenuButton createButton = new MenuButton(MenuButton.ButtonKind.MAKE);
        // Create and Create Random are both set to ENABLED_HIGHLIGHTED; the tutorial button keeps
        // the state MenuButton starts with.
        createButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        createButton.setClickListener(new CreateGameAction(this));
        MenuButton randomButton = new MenuButton(MenuButton.ButtonKind.MAKE);
        randomButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        randomButton.setClickListener(new RandomGameAction(this));
        MenuButton tutorialButton = new MenuButton(MenuButton.ButtonKind.PLAY_AGAIN);
        tutorialButton.setClickListener(new AccountCheckAction(this));
        // Rows stack in this order: Create, Create Random, a horizontal Slider, then Play
        // Tutorial. Each label gets a margin of 10 and is centred beside its button.
        WeightedLinearLayout newGameRows = LayoutFactory.createVerticalStack("....", LayoutFactory.createHorizontalStack("-.", LayoutFactory.centerMiddle(LayoutFactory.uniformMargin(new LabelText(PhoneNumberFacade.normalize("Create[i18n]: Create") + ": "), 10)), createButton), LayoutFactory.createHorizontalStack("-.", LayoutFactory.centerMiddle(LayoutFactory.uniformMargin(new LabelText(PhoneNumberFacade.normalize("CreateRandom[i18n]: Create Random") + ": "), 10)), randomButton), new Slider(Orientation.HORIZONTAL), LayoutFactory.createHorizontalStack("-.", LayoutFactory.centerMiddle(LayoutFactory.uniformMargin(new LabelText(PhoneNumberFacade.normalize("PlayTutorial[i18n]: Play Tutorial") + ": "), 10)), tutorialButton));
        layout.appendChild(new SingleChildFrameLayout(newGameRows));
        String recent = PhoneNumberFacade.normalize("RecentGames[i18n]: Recent Games");
        layout.appendChild(new TextCaption(recent));
        layout.appendChild(ReviewManager.createPanelFor(App.get()));
        // Recent games come from LoadGamesAction; a pick goes to RecentGameListener, which loads
        // that game's file.
        LoadGamesAction recentGames = new LoadGamesAction(App.get(), TextureDescriptor.getInstance(), 3L, true);
        recentGames.setAction(new RecentGameListener(this));
        layout.appendChild(recentGames);
        Button manageButton = new Button(PhoneNumberFacade.normalize("Manage[i18n]: Manage") + "...");
        manageButton.setListener(new ManageGamesAction(this));
        // The row holds the Saved Games label, an empty grid between, and the Manage button kept
        // at a fixed width of 140.
        WeightedLinearLayout savedGamesRow = LayoutFactory.createHorizontalStack(".-.", LayoutFactory.centerMiddle(LayoutFactory.uniformMargin(new LabelText(PhoneNumberFacade.normalize("SavedGames[i18n]: Saved Games") + ": "), 10)), LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(manageButton, 140));
        layout.appendChild(new SingleChildFrameLayout(savedGamesRow));
        String statsTitle = PhoneNumberFacade.normalize("PlayingStatistics[i18n]: Playing Statistics");
        // Statistics and achievements are added with addEndChildPlain, while the sections above
        // use appendChild; both panels read the app's download queue.
        layout.addEndChildPlain(new TextCaption(statsTitle));
        layout.addEndChildPlain(new StatsScreen(App.get().getDownloadQueue()));
        String ach = PhoneNumberFacade.normalize("Achievements[i18n]: Achievements");
        layout.addEndChildPlain(new TextCaption(ach));
        layout.addEndChildPlain(new AchievementsPage(App.get().getDownloadQueue()));
    }

    public static final class SinglePlayerPageFactory extends MenuScreen.ScreenNode {
        public SinglePlayerPageFactory() {
            this(new ToolsPage.ToolsPageFactory());
        }

        public SinglePlayerPageFactory(MenuScreen.ScreenNode parent) {
            super("SinglePlayer[i18n]: Single Player", parent);
        }

        @Override
        public MenuScreen create(MenuScreen.ScreenNode parent) {
            return new SinglePlayerPage(parent);
        }
    }
}
