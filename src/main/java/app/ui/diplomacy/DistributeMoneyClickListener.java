package app.ui.diplomacy;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Distribute Money icon of the nation panel: shows the panel's distribute-money dialog.
 */
public class DistributeMoneyClickListener extends Button.ClickAdapter {

    public final NationPanel owner;

    public DistributeMoneyClickListener(NationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().setActivePanel(NationPanel.getDistributeMoneyAction(owner));
    }
}
