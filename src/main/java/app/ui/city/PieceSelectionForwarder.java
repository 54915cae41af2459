/*
 * Passes each selection to the wrapped listener first and then to the board, so every panel on the
 * board updates for the same element.
 */
package app.ui.city;

import app.civ.Element;

public class PieceSelectionForwarder implements PieceBoard.SelectionListener {

	public final PieceBoard.SelectionListener listener;

	public final PieceBoard board;

	public PieceSelectionForwarder (final PieceBoard board,
		final PieceBoard.SelectionListener listener) {

		this.board = board;
		this.listener = listener;
	}

	@Override
	public void onSelect (final Element element) {
		listener.onSelect (element);

		PieceBoard.applySelection (board, element);
	}
}
