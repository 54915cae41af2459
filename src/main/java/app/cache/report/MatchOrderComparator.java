package app.cache.report;

import app.layout.wrap.GuiGroup;
import app.layout.wrap.GuiGroup.ChildOrder;
import app.ui.container.Widget;

/**
 * The "by: default" order of a presenter's rows: any widget that is not a GamePanel is put first,
 * and GamePanels compare EQUAL, so they keep the order in which they were added.
 */
public final class MatchOrderComparator implements GuiGroup.ChildOrder {

    public final LobbyGameListView.GameListPresenter presenter;

    public MatchOrderComparator(LobbyGameListView.GameListPresenter presenter) {
        this.presenter = presenter;
    }

    public ChildOrder.OrderResult compareOrder(Widget first, Widget second) {
        if (!(first instanceof GamePanel)) {
            return (second instanceof GamePanel) ? ChildOrder.OrderResult.A_BEFORE_B : ChildOrder.OrderResult.EQUAL;
        } else if (!(second instanceof GamePanel)) {
            return ChildOrder.OrderResult.B_BEFORE_A;
        } else {
            return ChildOrder.OrderResult.EQUAL;
        }
    }
}
