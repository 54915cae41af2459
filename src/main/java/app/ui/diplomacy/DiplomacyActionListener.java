/*
 * Routes item-group events from the diplomacy panel. A selection or a request change is passed on
 * to the panel listener. A request action instead aims the map: it selects the actor, highlights
 * the target, unhighlights the issuer, clears the route and highlight, and switches to the
 * dispatch layer. It then refreshes the panel's overview and shows that page.
 */
package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;

public class DiplomacyActionListener
        implements ItemGroup.ItemGroupListener {
    public final DiplomacyPanel2 owner;
    public final DiplomacyPanel2.DiplomacyPanelListener callback;
    public final MapView2 dispatcher;

    public DiplomacyActionListener(DiplomacyPanel2 panel, DiplomacyPanel2.DiplomacyPanelListener payload, MapView2 client) {
        this.owner = panel;
        this.callback = payload;
        this.dispatcher = client;
    }


    @Override
    public void onSelected(Unit designator) {
        callback.onSelected(designator);
    }


    @Override
    public void onRequestChanged(Unit designator) {
        // A request change is reported as a new inquiry target.
        callback.selectInquiryTarget(designator);
    }

    @Override
    public void onRequestAction(Unit actor, Unit target, Unit issuer) {
        dispatcher.selectNation(actor);
        dispatcher.highlightNation(target);
        dispatcher.unhighlightNation(issuer);
        dispatcher.setRoute(null);
        dispatcher.setHighlight(null);
        dispatcher.setLayer(DiplomacyTab.DISPATCH);
        // The overview map is updated before showPage, so the page appears already current.
        owner.getOverview().updateMap();
        owner.showPage(owner.getOverview());
    }
}
