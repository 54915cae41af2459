/*
 * Child ordering that casts both widgets to PopulationPanel, so it must only be given such rows,
 * and compares their getPopulation values.
 */
package app.ui.diplomacy;

import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/**
 * Orders population rows so that the larger population comes first.
 */
public final class ValueComparator implements GuiGroup.ChildOrder
{
    @Override
    public GuiGroup.ChildOrder.OrderResult compareOrder(Widget first, Widget second)
    {
        PopulationPanel firstRow = (PopulationPanel)first;
        PopulationPanel secondRow = (PopulationPanel)second;

        if (firstRow.getPopulation() > secondRow.getPopulation())
        {
            return GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        }
        else
        {
            // Equal populations give EQUAL, for example 500 and 500; 300 against 500 gives
            // B_BEFORE_A.
            return firstRow.getPopulation() < secondRow.getPopulation() ? GuiGroup.ChildOrder.OrderResult.B_BEFORE_A : GuiGroup.ChildOrder.OrderResult.EQUAL;
        }
    }
}
