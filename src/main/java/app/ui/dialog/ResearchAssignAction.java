/*
 * On click, passes the host screen's settlement together with the stored Army assignment to the
 * war panel's setEnactment, then makes that war panel active in LayoutFactory's cached panel.
 */
package app.ui.dialog;

import app.estate.codec.Army;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class ResearchAssignAction extends Button.ClickAdapter {

    public final SettlementScreen host;
    public final Army assignment;

    public ResearchAssignAction(SettlementScreen host, Army assignment) {
        this.host = host;
        this.assignment = assignment;
    }

    @Override
    public void onClick() {
        SettlementScreen.getWarPanel(host).setEnactment(
                SettlementScreen.getSettlement(host), assignment
        );
        LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getWarPanel(host));
    }
}
