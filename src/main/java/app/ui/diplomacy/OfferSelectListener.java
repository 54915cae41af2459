/*
 * Connects a selection presenter to the diplomacy panel listener. The target is passed on
 * unchecked, and the panel itself is not touched.
 */
package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.SelectionPresenter;

/**
 * Forwards a selection straight to the panel callback's onSelected.
 */
public class OfferSelectListener
        implements SelectionPresenter.SelectionListener {
    public final DiplomacyPanel2 owner;
    public final DiplomacyPanel2.DiplomacyPanelListener callback;

    public OfferSelectListener(DiplomacyPanel2 panel, DiplomacyPanel2.DiplomacyPanelListener listener) {
        this.owner = panel;
        this.callback = listener;
    }

    @Override
    public void onSelected(Unit target) {
        callback.onSelected(target);
    }
}
