/*
 * Orders city panels for a GuiGroup; each widget is a PieceInfoPanel, and its selected piece is
 * compared. Panels without a piece go after those with one. Among pieces, cities whose link can
 * recruit the owner's THIRD_KEY army come first, and remaining ties go by population, smallest
 * first. The owner is read from the board's model on every comparison.
 */
package app.ui.city;

import app.civ.Element;
import app.estate.codec.Army;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

public class PopulationAndFestivalsComparator implements GuiGroup.ChildOrder
{
    // Members.

    public final PieceBoard board;

    // Creation.

    public PopulationAndFestivalsComparator(PieceBoard board)
    {
        this.board = board;
    }

    // Comparator implementation.

    @Override
    public OrderResult compareOrder(Widget a, Widget b)
    {
        // Both widgets are cast to PieceInfoPanel, so any other widget type in the group throws
        // ClassCastException here.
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
            // Each side asks its own link with the same owner and the same THIRD_KEY army; the
            // model is fetched again for each lookup.
            boolean busyA = applyableA.getLink()
                    .canRecruitArmy(PieceBoard.getModel(board)
                            .getOwner(),
                              PieceBoard.getModel(board)
                                      .getOwner()
                                     .resolveArmy(Army.THIRD_KEY));
            boolean busyB = applyableB.getLink()
                    .canRecruitArmy(PieceBoard.getModel(board)
                            .getOwner(),
                              PieceBoard.getModel(board)
                                      .getOwner()
                                     .resolveArmy(Army.THIRD_KEY));

            if (busyA != busyB)
            {
                // Cities where the action applies come first.

                if (busyA)
                {
                    result = OrderResult.A_BEFORE_B;
                }
                else
                {
                    result = OrderResult.B_BEFORE_A;
                }
            }
            else
            {
                // Lower rank first.

                int rankA = applyableA.getLink().getPopulation();
                // Example: populations 3 and 5 give A_BEFORE_B, 5 and 3 give B_BEFORE_A, and equal
                // values give EQUAL.
                int rankB = applyableB.getLink().getPopulation();

                if (rankA > rankB)
                {
                    result = OrderResult.B_BEFORE_A;
                }
                else if (rankA < rankB)
                {
                    result = OrderResult.A_BEFORE_B;
                }
                else
                {
                    result = OrderResult.EQUAL;
                }
            }
        }

        return result;
    }

    // Description implementation.

    @Override
    public String toString()
    {
        return "PopulationAndFestivals[i18n]: Population & Festivals";
    }
}
