package app.cache.report;

import app.cache.StateMap;
import app.clock.sync.DateFormatter;
import app.game.model.Location;
import app.game.model.Page;
import app.id.Pair;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.GuiGroup.ChildOrder;
import app.lobby.roomstate.TurnStatus;
import app.ui.container.Widget;

/**
 * Orders the joined games of a presenter by their turn status and then by date, as the room cards
 * are ordered; any widget that is not a GamePanel is put first.
 */
public final class PlayerOrderPolicy implements GuiGroup.ChildOrder {

    public final LobbyGameListView.GameListPresenter presenter;
    public final StateMap<Location, Pair<TurnStatus, DateFormatter>> states;

    public PlayerOrderPolicy(LobbyGameListView.GameListPresenter presenter, StateMap<Location, Pair<TurnStatus, DateFormatter>> states) {
        this.presenter = presenter;
        this.states = states;
    }

    public ChildOrder.OrderResult compareOrder(Widget first, Widget second) {
        if (!(first instanceof GamePanel)) {
            return (second instanceof GamePanel) ? ChildOrder.OrderResult.A_BEFORE_B : ChildOrder.OrderResult.EQUAL;
        } else if (!(second instanceof GamePanel)) {
            return ChildOrder.OrderResult.B_BEFORE_A;
        }
        Page pageA = ((GamePanel) first).getGame();
        Page pageB = ((GamePanel) second).getGame();
        // Every panel's game comes from the snapshots the map was built from.
        Pair<TurnStatus, DateFormatter> stateA = states.get(pageA.getKey());
        Pair<TurnStatus, DateFormatter> stateB = states.get(pageB.getKey());
        if (stateA.getFirst() == stateB.getFirst()) {
            DateFormatter dateA = stateA.getSecond();
            DateFormatter dateB = stateB.getSecond();
            // Games without a date sort after dated ones, and two undated games compare as equal.
            if (dateA == null) {
                return dateB == null ? ChildOrder.OrderResult.EQUAL : ChildOrder.OrderResult.B_BEFORE_A;
            }
            if (dateB == null) {
                return ChildOrder.OrderResult.A_BEFORE_B;
            }
            return dateA.isAfter(dateB) ? ChildOrder.OrderResult.B_BEFORE_A : ChildOrder.OrderResult.A_BEFORE_B;
        }
        // A lower turn status ordinal comes first.
        return stateA.getFirst().ordinal() < stateB.getFirst().ordinal() ? ChildOrder.OrderResult.A_BEFORE_B : ChildOrder.OrderResult.B_BEFORE_A;
    }
}
