/*
 * Click handler that calls the trade dropdown's registered callback directly, repeating its
 * selection work without changing the selected index.
 */
package app.ui.diplomacy;

import app.ui.container.Clickable;

public class RecalculateAction implements Clickable.ClickListener
{
    public final TaxController owner;

    public RecalculateAction(TaxController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick()
    {
        TaxController.getTradeDropdown(this.owner).getCallback().onSelect();
    }
}
