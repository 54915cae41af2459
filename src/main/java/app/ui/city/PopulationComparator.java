/*
 * Ranks PieceInfoPanel children by the population of their selected piece's link, the reverse of
 * the population step in PopulationAndFestivalsComparator, with no recruit check before it.
 */
package app.ui.city;

import app.civ.Element;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/**
 * Orders city panels by population, highest first. Panels with no selected piece go last, and ties stay
 * EQUAL.
 */
public class PopulationComparator implements GuiGroup.ChildOrder
{
    // Members.

    public final PieceBoard board;

    // Creation.

    public PopulationComparator(PieceBoard board)
    {
        this.board = board;
    }

    // Comparator implementation.

    @Override
    public OrderResult compareOrder(Widget a, Widget b)
    {
        // Both widgets must be PieceInfoPanel instances; any other widget makes the cast throw.
        Element applyableA = ((PieceInfoPanel) a).getSelectedPiece();
        Element applyableB = ((PieceInfoPanel) b).getSelectedPiece();

        OrderResult result;

        if (applyableA == null)
        {
            if (applyableB != null)
            {
                result = OrderResult.B_BEFORE_A;
            }
            else
            {
                result = OrderResult.EQUAL;
            }
        }
        else if (applyableB == null)
        {
            result = OrderResult.A_BEFORE_B;
        }
        else
        {
            // Higher population first.

            int rankA = applyableA.getLink().getPopulation();
            // Example: populations 5 and 3 give A_BEFORE_B, while 3 and 5 give B_BEFORE_A.
            int rankB = applyableB.getLink().getPopulation();

            if (rankA < rankB)
            {
                result = OrderResult.B_BEFORE_A;
            }
            else if (rankA > rankB)
            {
                result = OrderResult.A_BEFORE_B;
            }
            else
            {
                result = OrderResult.EQUAL;
            }
        }

        return result;
    }

    // Description implementation.

    @Override
    public String toString()
    {
        return "Population[i18n]: Population";
    }
}
