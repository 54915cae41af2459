/*
 * Orders PieceInfoPanel widgets by their selected piece's link happiness, highest first, with
 * panels lacking a selected piece placed after all others.
 */
package app.ui.city;

import app.civ.Element;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

public class HappinessComparator implements GuiGroup.ChildOrder {

	public final PieceBoard board;

	public HappinessComparator (final PieceBoard board) {
		this.board = board;
	}

	@Override
	public OrderResult compareOrder (final Widget first, final Widget second) {
		final Element firstPiece = ((PieceInfoPanel) first).getSelectedPiece();
		final Element secondPiece = ((PieceInfoPanel) second).getSelectedPiece();

		// Two empty panels compare EQUAL, so neither moves relative to the other.
		if (firstPiece == null) {
			if (secondPiece != null)
				return OrderResult.B_BEFORE_A;

			return OrderResult.EQUAL;
		}

		if (secondPiece == null) {
			return OrderResult.A_BEFORE_B;
		}

		final int firstVal = firstPiece.getLink().getHappiness();
		final int secondVal = secondPiece.getLink().getHappiness();

		// Descending order: happiness 7 against 3 returns A_BEFORE_B, and 3 against 7 returns
		// B_BEFORE_A.
		if (firstVal < secondVal)
			return OrderResult.B_BEFORE_A;
		else if (firstVal > secondVal)
			return OrderResult.A_BEFORE_B;

		return OrderResult.EQUAL;
	}

	@Override
	public String toString() {
		return "Happiness[i18n]: Happiness";
	}
}
