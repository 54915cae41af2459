/*
 * Orders PieceInfoPanel widgets for a GuiGroup sort. Panels with no selected piece go last. Pieces
 * whose link reports canRecruitArmy for the model's owner and its resolved SECOND_KEY army come
 * before those that do not, and remaining ties are broken by ascending happiness.
 */
package app.ui.city;

import app.civ.Element;
import app.estate.codec.Army;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

public class HappinessAndFestivalsComparator implements GuiGroup.ChildOrder {

	public final PieceBoard board;

	public HappinessAndFestivalsComparator (final PieceBoard board) {
		this.board = board;
	}

	@Override
	public OrderResult compareOrder (final Widget first, final Widget second) {
		final Element firstPiece = ((PieceInfoPanel) first).getSelectedPiece();
		final Element secondPiece = ((PieceInfoPanel) second).getSelectedPiece();

		if (firstPiece == null) {
			if (secondPiece != null)
				return OrderResult.B_BEFORE_A;

			return OrderResult.EQUAL;
		}

		if (secondPiece == null) {
			return OrderResult.A_BEFORE_B;
		}

		// Both checks pass the same owner and army, so only the pieces' links can differ; a true
		// result sorts ahead of false.
		final boolean firstIdle = firstPiece.getLink().canRecruitArmy (
			PieceBoard.getModel (board).getOwner(),
			PieceBoard.getModel (board).getOwner().resolveArmy (Army.SECOND_KEY));
		final boolean secondIdle = secondPiece.getLink().canRecruitArmy (
			PieceBoard.getModel (board).getOwner(),
			PieceBoard.getModel (board).getOwner().resolveArmy (Army.SECOND_KEY));

		if (firstIdle != secondIdle) {
			return firstIdle ? OrderResult.A_BEFORE_B : OrderResult.B_BEFORE_A;
		}

		final int firstVal = firstPiece.getLink().getHappiness();
		final int secondVal = secondPiece.getLink().getHappiness();

		// Lower happiness sorts first: values 3 against 7 return A_BEFORE_B.
		if (firstVal > secondVal)
			return OrderResult.B_BEFORE_A;
		else if (firstVal < secondVal)
			return OrderResult.A_BEFORE_B;

		return OrderResult.EQUAL;
	}

	@Override
	public String toString() {
		return "HappinessAndFestivals[i18n]: Happiness & Festivals";
	}
}
