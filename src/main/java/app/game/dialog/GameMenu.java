/*
 * Builds a vertical bar of game controls inside a textured panel. The bar holds a countdown, Redo
 * and optional View buttons, an arrow button paired with the Leave Game text, and an options
 * button that opens a pause menu. createRoot creates these widgets and stores them in fields that
 * the static accessors hand to the button action classes, which call back into the MenuListener. A
 * CenteredSpacing spacer placed before the panel in a horizontal stack centres the bar across the
 * screen.
 */
package app.game.dialog;

import app.emoticon.FontFactory;
import app.game.launch.GameLauncher.ConfigStore;
import app.game.menu.PauseMenu;
import app.game.session2.ChatSession;
import app.graphics.texture.Texture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.CountdownPanel;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.scroll.SimpleLayout;

@Deprecated
public abstract class GameMenu extends BasePanel {
    /**
     * Vertical group with 16 px spacing, created in the constructor so createRoot can append to
     * it; its children appear in the order they are appended.
     */
    public WeightedLinearLayout buttons;
    public PlacementWidget contentLayout;
    public MarginLayout rootPanel;
    public Widget disjoinButton;
    public Widget redoButton;
    public MenuListener listener;
    public CountdownPanel scroller;
    /**
     * Stays null unless the metrics reported a chat state when createRoot ran, so getViewButton
     * can return null.
     */
    public Widget viewButton;

    /**
     * Callbacks for the menu's buttons, reached by the action classes through getListener.
     */
    public interface MenuListener {
        void onDisjoin();

        void onLeave();

        void onRedo();

        void onView();

        void refresh();
    }

    public GameMenu(MenuListener menuListener) {
        this.listener = menuListener;
        this.buttons = LayoutFactory.createVerticalGroup(16);
    }

    /**
     * The static accessors return widgets built by createRoot; each one returns null until
     * createRoot has run.
     */
    public static Widget getRedoButton(GameMenu gameMenu) {
        return gameMenu.redoButton;
    }

    public static Widget getDisjoinButton(GameMenu gameMenu) {
        return gameMenu.disjoinButton;
    }

    public static Widget getViewButton(GameMenu gameMenu) {
        return gameMenu.viewButton;
    }

    public static PlacementWidget getContentLayout(GameMenu gameMenu) {
        return gameMenu.contentLayout;
    }

    public static MarginLayout getRootPanel(GameMenu gameMenu) {
        return gameMenu.rootPanel;
    }

    public static MenuListener getListener(GameMenu gameMenu) {
        return gameMenu.listener;
    }

    @Override
    public final Widget createRoot() {
        // The panel texture supplies both the nine-patch background and the side image; the
        // numbers are regions within that texture.
        Texture texture = getHost().getConfig().getPanelTexture();
        // The background combines a nine-patch with a 67 px top margin and an image laid out at
        // the right middle. It is wrapped in a SimpleLayout with fixed insets and offset.
        ButtonStatePanel buttonStatePanel = new ButtonStatePanel(this, new SimpleLayout(new SimpleLayout.Content(Insets.of(14, 16, 18, 24), Offset.of(250, 0), FontFactory.combineAll(new Mesh[]{FontFactory.topMargin(new NinePatchElement(texture, 0, 33, 113, 143, 0, 46, 48, 85, false, true), 67), FontFactory.rightMiddleLayout(new ImageElement(texture, 143, 0, 80, 85))}))));
        this.scroller = new CountdownPanel(new ElapsedTimeSource(this), true, true);
        Button button = new Button(PhoneNumberFacade.normalize("Redo[i18n]: Redo"));
        button.setListener(new DeferredAction(this));
        this.redoButton = LayoutFactory.withFixedWidth(button, 100);
        button = new Button(PhoneNumberFacade.normalize("Disjoin[i18n]: Disjoin"));
        button.setListener(new RetryAction(this));
        this.disjoinButton = LayoutFactory.withFixedWidth(button, 100);
        // The View button is built only when the metrics, cast to ChatSession, have a chat state;
        // otherwise it is skipped when the bar is filled.
        if (((ChatSession) getMetrics()).getChatState() != null) {
            button = new Button(PhoneNumberFacade.normalize("View[i18n]: View"));
            button.setListener(new PauseAction(this));
            this.viewButton = LayoutFactory.withFixedWidth(button, 100);
        }
        // The local button variable is reused here for the arrow-glyph button, whose listener is
        // StopAction.
        button = new Button(String.valueOf('\u27b2'));
        button.setListener(new StopAction(this));
        // Append order is the display order: a container of 7, the countdown, a container of 2,
        // Redo, the optional View, the leave button, a container of 13, then the options button.
        this.buttons.appendChild(LayoutFactory.createContainerOf(7));
        this.buttons.appendChild(LayoutFactory.withTimer(this.scroller));
        this.buttons.appendChild(LayoutFactory.createContainerOf(2));
        this.buttons.appendChild(this.redoButton);
        if (this.viewButton != null) {
            this.buttons.appendChild(this.viewButton);
        }
        this.buttons.appendChild(LayoutFactory.withFixedSize(new ContainerWidget(button, PhoneNumberFacade.normalize("LeaveGame[i18n]: Leave Game") + "..."), 46, 46));
        // One pause menu is built per createRoot, from the current config and the host's main
        // content. GameOptionsAction attaches this same instance on every click.
        PauseMenu pauseMenu = new PauseMenu(ConfigStore.current(), getHost().createMainContent());
        pauseMenu.setListener(new RefreshListener(this));
        this.buttons.appendChild(LayoutFactory.createContainerOf(13));
        Button optionsButton = new ButtonBarPanel(getHost().getConfig().getButtonTexture());
        optionsButton.setListener(new GameOptionsAction(this, pauseMenu));
        ContainerWidget containerWidget = new ContainerWidget(optionsButton, PhoneNumberFacade.normalize("GameOptionsPanel[i18n]: Game options panel."));
        // The options button, paired with its description text, is padded with 0, 0, -8, -10 and
        // centred before it is added.
        this.buttons.appendChild(LayoutFactory.centerMiddle(LayoutFactory.createPaddedPanel(containerWidget, 0, 0, -8, -10)));
        // The button group is made scrollable and placed inside the textured panel.
        buttonStatePanel.setChild(LayoutFactory.wrapScrollable(this.buttons));
        // CenteredSpacing measures buttonStatePanel, so it must get the same instance that follows
        // it in the stack.
        this.contentLayout = LayoutFactory.wrapPlacement(LayoutFactory.createHorizontalStack("..", new Widget[]{new ProcessedSizeLayout(new CenteredSpacing(this, buttonStatePanel)), buttonStatePanel}));
        // Stored so getRootPanel returns the outermost widget that createRoot returns.
        this.rootPanel = LayoutFactory.wrapMargin(this.contentLayout);
        return this.rootPanel;
    }

    @Override
    public final void update() {
        // Declared final so subclasses keep the base update unchanged.
        super.update();
    }

    @Override
    public final void refresh() {
        // Declared final so subclasses keep the base refresh unchanged.
        super.refresh();
    }
}
