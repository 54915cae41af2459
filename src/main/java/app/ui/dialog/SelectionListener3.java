/*
 * Reacts to a settlement picked in the settlement grid. It sets the screen's city panel selection
 * from the screen's current settlement to the picked one, makes that city panel the active panel
 * of the cached layout panel, and then calls getEndMargin on the view factory.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.font.load.ViewFactory;
import app.ui.layouts.LayoutFactory;

public class SelectionListener3 implements SettlementGridPanel.SettlementListener
{
    public final SettlementScreen screen;

    public SelectionListener3(SettlementScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onSettlementSelected(Estate settlement)
    {
        // The first argument is the screen's own settlement; the second is the one just selected.
        SettlementScreen.getCityPanel(this.screen).setSelection(SettlementScreen.getSettlement(this.screen), settlement);
        LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getCityPanel(this.screen));
        ViewFactory.getInstance().getEndMargin();
    }
}
