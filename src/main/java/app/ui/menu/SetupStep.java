/*
 * Menu screen that hosts the game setup form for a room client. Two public constructors build a
 * GameSetupScreen from either a Scenario2 or a Count, and each records the same arguments in a
 * SetupStepFactory that can rebuild the step through the matching constructor. build attaches a
 * GameCreateListener to the presenter and adds the presenter to the layout. The static getters let
 * the listener, task and callback reach the step's handler.
 */
package app.ui.menu;

import app.game.save.World;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.id.Count;
import app.ui.container.Widget;
import app.ui.layout.split.SplitFlowLayout;
import app.bundle.download.PackId;
import app.game.session.RoomClient;
import app.game.launch.MenuScreen;

public final class SetupStep extends MenuScreen {
    public RoomClient<World> gameHandler;
    public GameSetupScreen presenter;

    /**
     * This base constructor sets only the factory and the handler. presenter stays null until a
     * public constructor assigns it, and build dereferences it.
     */
    public SetupStep(SetupStepFactory factory, RoomClient<World> gameHandler) {
        super(factory);
        this.gameHandler = gameHandler;
    }

    public SetupStep(MenuScreen.ScreenNode parent, RoomClient<World> gameHandler, WorldState playerIndex,
                     PackId clientSettings, Scenario2 userConfig) {
        this(new SetupStepFactory(parent, gameHandler, playerIndex, clientSettings, userConfig), gameHandler);
        this.presenter = new GameSetupScreen(gameHandler.getEntryRecord(), playerIndex, clientSettings, userConfig);
    }

    public SetupStep(MenuScreen.ScreenNode owner, RoomClient<World> handler, WorldState index,
                     PackId clientSettings, Count session) {
        this(new SetupStepFactory(owner, handler, index, clientSettings, session), handler);
        this.presenter = new GameSetupScreen(handler.getEntryRecord(), index, clientSettings, session);
    }

    public static GameSetupScreen getPresenter(SetupStep step) {
        return step.presenter;
    }

    /**
     * Returns the raw RoomClient type, so GameCreationTask and CreateGameCallback use the handler
     * without the World type argument.
     */
    public static RoomClient getGameHandler(SetupStep step) {
        return step.gameHandler;
    }

    public void build(SplitFlowLayout flow) {
        // The listener is attached here rather than in the constructors, so the presenter reports
        // a created game only after the step has been built.
        this.presenter.setListener(new GameCreateListener(this));
        flow.addStartChild((Widget) this.presenter, true);
    }

    /**
     * session holds the WorldState argument and platform holds the Count argument. userConfig
     * stays null when the Count constructor is used, and that null is what create tests.
     */
    public static final class SetupStepFactory extends MenuScreen.ScreenNode {
        public RoomClient<World> handler;
        public WorldState session;
        public PackId clientSettings;
        public Count platform;
        public Scenario2 userConfig;

        public SetupStepFactory(MenuScreen.ScreenNode owner, RoomClient<World> handler, WorldState index,
                                PackId clientSettings, Count session) {
            super("Setup[i18n]: Setup", owner);
            this.handler = handler;
            this.session = index;
            this.clientSettings = clientSettings;
            this.platform = session;
        }

        public MenuScreen create(MenuScreen.ScreenNode owner) {
            // A null scenario goes to the Count constructor, otherwise the Scenario2 one; each
            // factory constructor fills only one of platform and userConfig, so the other argument
            // is null.
            return userConfig == null
                    ? new SetupStep(owner, handler, session, clientSettings, platform)
                    : new SetupStep(owner, handler, session, clientSettings, userConfig);
        }

        public SetupStepFactory(MenuScreen.ScreenNode owner, RoomClient<World> handler, WorldState playerIndex,
                                PackId clientSettings, Scenario2 userConfig) {
            super("Setup[i18n]: Setup", owner);
            this.handler = handler;
            this.session = playerIndex;
            this.clientSettings = clientSettings;
            this.userConfig = userConfig;
        }
    }
}
