package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.SelectionPresenter;

/**
 * Adapts map selection events to the diplomacy panel listener without changing the event.
 */
public class SelectionForwarder implements SelectionPresenter.SelectionListener {
    /** Parent panel whose summary and selector views are updated with diplomatic state. */
    public final DiplomacyPanel2 owner;
    public final DiplomacyPanel2.DiplomacyPanelListener listener;

    /**
     * Creates a forwarder that routes map nation selections into the
     * diplomacy-panel listener contract.
     *
     * @param panel panel owning the selectable diplomatic display.
     * @param listener listener receiving selected nation events.
     */
    public SelectionForwarder(DiplomacyPanel2 panel, DiplomacyPanel2.DiplomacyPanelListener listener) {
        this.owner = panel;
        this.listener = listener;
    }

    @Override
    public void onSelected(Unit nation)
    {
        // The nation is forwarded as given, including null when the map clears its selection.
        listener.onSelected(nation);
    }
}
