/*
 * Passes each unit that the query panel reports through invoke on to the QueryListener given at
 * construction.
 */
package app.ui;

import app.diplomacy.Unit;
import app.game.menu.PanelPresenter;

public class QueryAdapter implements PanelPresenter.Callback<Unit> {

    public final QueryPresenter presenter;

    public final QueryPresenter.QueryListener listener;

    public QueryAdapter(QueryPresenter presenter, QueryPresenter.QueryListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void invoke(Unit object) {
        // A null listener is allowed; the selection is then dropped without any effect.
        if (listener != null) {
            listener.onSelected(object);
        }
    }
}
