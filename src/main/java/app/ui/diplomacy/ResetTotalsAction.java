/*
 * Click handler that invokes the trade dropdown's callback onSelect directly, redoing that
 * callback's recomputation while the selection stays as it is.
 */
package app.ui.diplomacy;

import app.ui.container.Clickable;

public class ResetTotalsAction implements Clickable.ClickListener
{
    public final TaxController owner;

    public ResetTotalsAction(TaxController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick()
    {
        TaxController.getTradeDropdown(this.owner).getCallback().onSelect();
    }
}
