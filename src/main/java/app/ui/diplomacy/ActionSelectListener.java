/*
 * Selection listener that hands each selected unit straight to the trade panel's request-action
 * listener, adding nothing and not reading the stored panel.
 */
package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.SelectionPresenter;

public class ActionSelectListener
        implements SelectionPresenter.SelectionListener {

    public final TradePanel owner;
    public final TradePanel.RequestActionListener callback;

    public ActionSelectListener(TradePanel panel, TradePanel.RequestActionListener listener) {
        this.owner = panel;
        this.callback = listener;
    }

    @Override
    public void onSelected(Unit issuer) {
        callback.onSelected(issuer);
    }
}
