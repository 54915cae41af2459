package app.ui.diplomacy;

import app.actions.HappinessModifiersDialog;
import app.ai.control.BoardHost;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton3;

/**
 * Any toggle change opens a new happiness modifiers dialog in the cached panel; the value passed is ignored.
 */
public class OpenDialogListener implements ToggleButton3.ToggleListener
{
    public final TaxSummaryPanel owner;
    public final BoardHost trade;

    public OpenDialogListener(TaxSummaryPanel owner, BoardHost trade)
    {
        this.owner = owner;
        this.trade = trade;
    }

    @Override
    public void onActivate(String value)
    {
        LayoutFactory.getCachedPanel().attach(new HappinessModifiersDialog(this.trade));
    }
}
