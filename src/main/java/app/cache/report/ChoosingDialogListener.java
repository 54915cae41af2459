/*
 * A menu button that, on every clock tick, marks itself selected while the lobby list view reports
 * a game list and normal otherwise.
 */
package app.cache.report;

import app.feature.capture.Clock;
import app.ui.dialog2.MenuButton;
import app.ui.state.ButtonStates;

public class ChoosingDialogListener extends MenuButton {
    public ChoosingDialogListener(MatchmakingPage.CreateView osv, ButtonKind joinButtonKind, LobbyGameListView p) {
        super(joinButtonKind);
        this.view = osv;
        this.list = p;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // The state is recomputed after the base tick on each frame, so the button follows the
        // list as soon as it loads or is cleared.
        setState(list.getGameList() != null ? ButtonStates.SELECTED : ButtonStates.NORMAL);
    }

    public final MatchmakingPage.CreateView view;
    public final LobbyGameListView list;
}
