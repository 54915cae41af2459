/*
 * Menu screen that lists open games to join. The constructor fills a LobbyGameListView in OPEN
 * mode with the two speed values and attaches a GameJoinListener, and build places that view in
 * the layout. The nested factory keeps the same owner and speeds, so create can rebuild the
 * screen.
 */
package app.ui.menu;

import app.App;
import app.ui.layout.split.SplitFlowLayout;
import app.clock.timing.SpeedRule;
import app.cache.report.LobbyGameListView;
import app.game.launch.MenuScreen;

public final class JoinGameStep extends MenuScreen {
    public LobbyGameListView joinFlow;

    public JoinGameStep(MenuScreen.ScreenNode owner, SpeedRule.Speed clockFactory, SpeedRule.Speed savedTurns) {
        super(new JoinGameStepFactory(owner, clockFactory, savedTurns));
        this.joinFlow = new LobbyGameListView();
        joinFlow.showGroup(App.getInstance(),
                LobbyGameListView.JoinMode.OPEN, null,
                clockFactory, savedTurns, null, true, false);

        joinFlow.setHandler(new GameJoinListener(this));
    }

    public void build(SplitFlowLayout flow) {
        flow.addStartChild(joinFlow, true);
    }

    /**
     * hostInfo and clientInfo hold the constructor's two speed arguments in order, and create
     * passes them back unchanged.
     */
    public static final class JoinGameStepFactory extends MenuScreen.ScreenNode {
        public SpeedRule.Speed hostInfo;
        public SpeedRule.Speed clientInfo;

        public JoinGameStepFactory(MenuScreen.ScreenNode owner, SpeedRule.Speed clockFactory, SpeedRule.Speed savedTurns) {
            super("JoinGame[i18n]: Join Game", owner);
            this.hostInfo = clockFactory;
            this.clientInfo = savedTurns;
        }

        public MenuScreen create(MenuScreen.ScreenNode owner) {
            return new JoinGameStep(owner, hostInfo, clientInfo);
        }
    }
}
