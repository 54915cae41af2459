/*
 * On click, hands the host screen's settlement to its religion panel, then makes that same panel
 * active in LayoutFactory's cached panel, so the panel has the settlement before it is shown.
 */
package app.ui.dialog;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class ApplyResearchAction extends Button.ClickAdapter {

    public final SettlementScreen host;

    public ApplyResearchAction(SettlementScreen host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        SettlementScreen.getReligionPanel(host).setSettlement(
                SettlementScreen.getSettlement(host)
        );
        LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getReligionPanel(host));
    }
}
