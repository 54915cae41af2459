/*
 * Item picker listener that passes the picked Invention straight to the owning ResearchPanel's
 * showTurn, with no checks of its own.
 */
package app.ui.diplomacy;

import app.diplomacy.Invention;
import app.ui.ItemPicker;

public class TradeEventForwarder implements ItemPicker.SelectionListener
{
    public final ResearchPanel owner;

    public TradeEventForwarder(ResearchPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSelected(Invention invention)
    {
        this.owner.showTurn(invention);
    }
}
