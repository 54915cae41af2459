package app.ui;

import app.diplomacy.Unit;
import app.game.menu.PanelPresenter;

/**
 * A bridge between view callbacks and the outer presenter.
 */
public class ItemAdapter implements PanelPresenter.Callback<Unit> {

    /**
     * Stores the presenter handling unit selection.
     */
    public final ItemPresenter presenter;

    /**
     * Holds the external listener, if provided.
     */
    public final ItemPresenter.ItemListener listener;

    /**
     * Creates an adapter for a selected unit.
     * @param presenter the root presenter component.
     * @param listener the optional external listener.
     */
    public ItemAdapter(ItemPresenter presenter, ItemPresenter.ItemListener listener) {
        // The presenter reference is kept only for reference; forwarding below never reads it.
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * Processes selected unit.
     * @param object a unit displayed in the view.
     */
    @Override
    public void invoke(Unit object) {
        // The listener is optional; with none, selection callbacks do nothing.
        if (listener != null) {
            listener.onSelected(object);
        }
    }
}
