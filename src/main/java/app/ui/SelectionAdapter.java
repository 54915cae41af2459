package app.ui;

import app.diplomacy.Unit;
import app.game.menu.PlayScreen;

/**
 * A bridge between view callbacks and the outer presenter.
 */
public class SelectionAdapter implements PlayScreen.Listener<Unit> {

    /**
     * Stores the presenter handling unit selection.
     */
    public final SelectionPresenter presenter;

    /**
     * Holds the external listener, if provided.
     */
    public final SelectionPresenter.SelectionListener listener;

    /**
     * Creates an adapter for a selected unit.
     * @param presenter the root presenter component.
     * @param listener the optional external listener.
     */
    public SelectionAdapter(SelectionPresenter presenter, SelectionPresenter.SelectionListener listener) {
        // The presenter is kept for reference only; selection forwarding below never uses it.
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * Processes selected unit.
     * @param object a unit displayed in the view.
     */
    @Override
    public void onResult(Unit object) {
        // A null listener is allowed: selections are then silently dropped instead of throwing.
        if (listener != null) {
            listener.onSelected(object);
        }
    }
}
