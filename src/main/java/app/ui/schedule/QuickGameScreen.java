/*
 * Defines a drawer screen that forwards to a replaceable ScreenBase, plus the Content
 * implementation that lists quick games for a session. The no-argument constructor looks the base
 * up in WrapperHost.defaultCache under ScreenBase.typeKey, the same key every ScreenFactory
 * reports, so the registered factory decides which base is used. Content builds its widget tree
 * once in the constructor: a 500x400 panel inside a CheckBox, holding an action row, a slider and
 * later the game list. bindSession must run before the screen is useful. It stores the session,
 * hides the action row, refreshes the options form, and starts three range fetches on one root
 * loader, whose results go to a TemplateSaveTask.
 */
package app.ui.schedule;

import app.cache.entry.RoomData;
import app.event.plan.SavedGame;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;

public class QuickGameScreen extends ForwardingDrawer {

    public QuickGameScreen() {
        // The cast assumes whatever the cache holds under typeKey is a ScreenBase.
        this((ScreenBase) WrapperHost.defaultCache.get(ScreenBase.typeKey));
    }

    // Creates the screen for the session and opens it in the root view.
    public static void show(GameContext session) {
        QuickGameScreen screen = new QuickGameScreen();
        // Binding happens before drawWith, so the three fetches are already started when the
        // screen is first drawn.
        screen.bindSession(session);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(screen);
    }

    public ScreenBase getBase() {
        // The wrapper is the base handed to the constructor, so this cast holds for screens built
        // by either constructor.
        return (ScreenBase) getWrapper();
    }

    public void bindSession(GameContext session) {
        getBase().bindSession(session);
    }

    public QuickGameScreen(ScreenBase base) {
        super(base);
    }

    public static abstract class ScreenFactory implements WrapperHost.Factory {

        /**
         * Final, so every subclass factory reports ScreenBase.typeKey, the key the no-argument
         * QuickGameScreen constructor reads from the cache.
         */
        public final WrapperHost.ServiceContext.OptionType getType() {
            return ScreenBase.typeKey;
        }
        
    }

    public static abstract class ScreenBase extends ForwardingDrawer.Base {

        public static final WrapperHost.ServiceContext.OptionType typeKey = new ListingType();

        public ScreenBase(WrapperHost.FormContext context) {
            super(context);
        }

        public abstract void bindSession(GameContext session);

    }

    public static class Content extends ScreenBase {

        /**
         * mainPanel receives actionPanel in the constructor and gameList in bindSession; the
         * CheckBox shows it at a fixed size.
         */
        public WeightedLinearLayout mainPanel = LayoutFactory.createVerticalGroup(4);
        public WeightedLinearLayout actionPanel = LayoutFactory.createVerticalGroup(4);
        public GameContext session;
        public TextLabel gameList;
        /**
         * teams and tables change only through the static setters below; no shown code in this
         * class reads them except the getters.
         */
        public SavedGame[] teams;
        public RoomData[] tables;
        public ListPresenter optionsForm;
        public KineticScroller gamePanel;
        public CheckBox gameView;

        public Content() {
            this(WrapperHost.defaultCache);
        }

        /**
         * These static getters and setters take the instance as an argument and read or write its
         * field directly.
         */
        public static ListPresenter getOptionsForm(Content content) {
            return content.optionsForm;
        }

        public static GameContext getSession(Content content) {
            return content.session;
        }

        public static SavedGame[] getTeams(Content content) {
            return content.teams;
        }

        public static RoomData[] getTables(Content content) {
            return content.tables;
        }

        public static TextLabel getGameList(Content content) {
            return content.gameList;
        }

        public static WeightedLinearLayout getMainPanel(Content content) {
            return content.mainPanel;
        }

        public static WeightedLinearLayout getActionPanel(Content content) {
            return content.actionPanel;
        }

        public static KineticScroller getGamePanel(Content content) {
            return content.gamePanel;
        }

        public static CheckBox getGameView(Content content) {
            return content.gameView;
        }

        public Content(WrapperHost.FormContext context) {
            super(context);
            // actionPanel is appended first, so it stays at the top of mainPanel above anything
            // bindSession adds.
            mainPanel.appendChild(actionPanel);

            MenuButton addTable = new MenuButton(
                    (MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE),
                    MenuButton.ButtonKind.LOAD
            );

            // The click handler gets this Content, so it can reach the fields through the static
            // accessors.
            addTable.setClickListener(new TemplateLoadAction(this));

            // The action row is a horizontal stack of an empty grid, the "Add Quick Game:" caption
            // and the load button, wrapped in a vertical group with a uniform margin of 24.
            actionPanel.appendChild(
                    LayoutFactory.uniformMargin(LayoutFactory.createVerticalGroup(LayoutFactory.createHorizontalStack("-..",
                    new Widget[]{
                        LayoutFactory.createEmptyGrid(),
                        LayoutFactory.withSmallBorder(LayoutFactory.wrapMargin(new LabelText(
                                getContext().Q(),
                                PhoneNumberFacade.normalize("AddQuickGame[i18n]: Add Quick Game") + ":"
                        ))),
                        addTable
                    }
            )), 24));
            actionPanel.appendChild(new Slider(
                    getContext().R(),
                    Orientation.HORIZONTAL
            ));

            // gameList is created here but is only added to mainPanel by bindSession.
            gameList = new TextLabel(
                    getContext().s()
            );
            optionsForm = new ListPresenter(
                    (ListPresenter.Model) obtain(ListPresenter.Model.TYPE)
            );
            // gamePanel scrolls optionsForm; bindSession removes it from mainPanel in favour of
            // gameList.
            gamePanel = new KineticScroller(
                    getContext().ca(),
                    optionsForm
            );

            gameView = new CheckBox(
                    getContext().ha()
            );
            gameView.setLabel(PhoneNumberFacade.normalize("QuickGames[i18n]: Quick Games"));
            // The CheckBox is the one widget paint attaches, so mainPanel is reachable only
            // through it.
            gameView.setContent(LayoutFactory.withFixedSize(mainPanel, 500, 400));
        }

        /**
         * Returns the value it stored, so a caller can assign and use the array in one expression.
         */
        public static SavedGame[] setTeams(Content content, SavedGame[] teams) {
            content.teams = teams;
            return teams;
        }

        public static RoomData[] setTables(Content content, RoomData[] tables) {
            content.tables = tables;
            return tables;
        }

        /**
         * slot and count are ignored; each call attaches the same gameView to the given parent.
         */
        public void paint(Component parent, int slot, int count) {
            parent.attach(gameView);
        }

        @Override
        public void bindSession(GameContext session) {
            this.session = session;
            // Once a session is bound, the action row with the load button is hidden.
            actionPanel.setVisibility(Visibility.HIDDEN);

            // The form gets the session before refresh, so the refresh works against the new
            // session.
            optionsForm.setContext(session);
            optionsForm.refresh();

            // The containsChild check keeps repeated bindSession calls from adding gameList twice.
            mainPanel.removeChild(gamePanel);
            if (!mainPanel.containsChild(gameList)) {
                mainPanel.addChild(gameList);
            }

            Loader2.ResultHolder leagueResult = new Loader2.ResultHolder();
            Loader2.ResultHolder teamResult = new Loader2.ResultHolder();
            Loader2.ResultHolder tableResult = new Loader2.ResultHolder();
            Loader2.RootLoader root = Loader2.RootLoader.createRoot();
            // All three fetches share one root and ask for the range 0 to Long.MAX_VALUE, the
            // widest range a long allows.
            session.getNetwork().getPool().fetchMatchRange(
                    root.toValueFuture(leagueResult),
                    0L, Long.MAX_VALUE
            );
            session.getNetwork().getPool().fetchSavedGames(
                    root.toValueFuture(teamResult),
                    0L, Long.MAX_VALUE
            );
            session.getNetwork().getProxyManager().listByRange(
                    root.toValueFuture(tableResult),
                    0L, Long.MAX_VALUE
            );
            // The task is registered only after all three fetches have been started. It receives
            // the holders in the order table, team, league, the reverse of their creation.
            root.attachCallDone(
                    new TemplateSaveTask(
                            this,
                            session,
                        tableResult,
                        teamResult,
                        leagueResult
                    )
            );
        }

    }
    
    
}
