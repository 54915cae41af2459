package app.ui.diplomacy;

import app.ui.menu2.Button;

/**
 * Click handler that notifies the tabbed panel's listener.
 */
public class ResetAction extends Button.ClickAdapter {

    public final TabbedPanel panel;

    public ResetAction(TabbedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        // The listener is not null-checked here, unlike the selection handler, so it must be set
        // before the button can be clicked.
        TabbedPanel.getListener(panel).onTabsReset();
    }
}
