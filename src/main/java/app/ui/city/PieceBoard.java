/*
 * Lays out one PieceInfoPanel per world piece that belongs to the model's member and matches the
 * board's PieceKind, reusing panels across rebuilds and hiding surplus ones. Panels receive a
 * PieceSelectionForwarder wrapping the caller's listener, so a selection made in one panel is
 * pushed back to every panel through selectPiece. The active order is held in comparator2, taken
 * from the fixed comparators array, and is applied only to PIECE_CIV boards after each rebuild.
 */
package app.ui.city;

import app.civ.Element;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.Visibility;

public class PieceBoard extends WeightedLinearLayout {

	public SelectionListener listener;
	/**
	 * Indexed by getComparator; an index outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	public final GuiGroup.ChildOrder [] comparators = new GuiGroup.ChildOrder [] {
		new PopulationComparator (this),
		new PopulationAndFestivalsComparator (this),
		new HappinessComparator (this),
		new HappinessAndFestivalsComparator (this)
	};

	public TileRules model;
	public PieceKind pieceKind;
	public GuiGroup.ChildOrder comparator2;

	public PieceBoard (final SelectionListener listener, final TileRules model,
		final PieceKind pieceKind) {

		super (Orientation.VERTICAL, 256);
		this.listener = new PieceSelectionForwarder (this, listener);
		this.model = model;
		this.pieceKind = pieceKind;
		comparator2 = comparators [0];
		// listener, model and pieceKind must be assigned before this call, because rebuildPieces
		// reads all three.
		rebuildPieces();
	}

	public final void selectPiece (final Element focused) {
		for (int i = 0; i < getChildCount(); i++) {
			final PieceInfoPanel val = (PieceInfoPanel) getChildAt (i);
			val.updateAction (focused);
		}
	}

	public GuiGroup.ChildOrder getComparator (final int comparator) {
		return comparators [comparator];
	}

	public int getComparatorCount() {
		return comparators.length;
	}

	public final void rebuildPieces() {
		clearPieces();

		int cnt = 0;

		final World data = model.getOwner();
		final Unit faction = model.getMember();
		for (int i = 0; i < data.getPieceCount(); i++) {
			final Element pos = data.getPieceAt (i);

			// Sized pieces count when the faction occupies them; the others count when their tile
			// belongs to the faction.
			if (pos.hasSize()) {
				if (!pos.getSize().isOccupant (faction))
					continue;
			} else {

				if (!pos.getPosition().getTile().belongsTo (faction))
					continue;
			}

			boolean match;
			switch (pieceKind) {
			case PIECE_CIV:
				match = pos.hasLink();
				break;
			case PIECE_FIX:
				match = !pos.hasText() && !pos.hasLink() && pos.hasStyle() && pos.hasSize();
				break;
			case PIECE_MOV:
				match = pos.hasText() && pos.hasStyle() && !pos.hasTooltip();
				break;
			case PIECE_OUT:
				match = pos.hasTooltip();
				break;
			default:
				throw new RuntimeWrapperException ("Type not implemented: " + pieceKind);
			}

			if (match) {
				final PieceInfoPanel val;
				// Panels are reused by position, and a new one is appended only once every
				// existing panel is filled, so 3 panels and 5 matches add two.
				if (cnt >= getChildCount()) {
					appendChild (new PieceInfoPanel (listener, model, pieceKind));
				}
				val = (PieceInfoPanel) getChildAt (cnt);
				val.showPiece (pos); // Set actual piece entry.
				val.setVisibility (Visibility.VISIBLE);
				cnt++;
			}
		}

		/* Hide unneeded piece entries. */
		while (cnt < getChildCount()) {
			// Surplus panels from an earlier, larger rebuild are emptied and collapsed rather than
			// removed.
			final PieceInfoPanel val = (PieceInfoPanel) getChildAt (cnt);
			val.showPiece (null);
			val.setVisibility (Visibility.INVISIBLE_GONE);
			cnt++;
		}

		refreshComparator();
	}

	public final void clearPieces() {
		selectPiece (null);
	}

	public void refreshComparator() {
		if (pieceKind == PieceKind.PIECE_CIV) {
			sort (comparator2);
		}
	}

	public static TileRules getModel (final PieceBoard self) {
		return self.model;
	}

	public static void applySelection (final PieceBoard self, final Element focused) {
		self.selectPiece (focused);
	}

	public void setSelectedPiece (final Element focused) {
		// rebuildPieces clears every panel's selection, so the new selection must be applied after
		// it.
		rebuildPieces();
		selectPiece (focused);
	}

	/**
	 * Only stores the order; the board is re-sorted on the next refreshComparator or rebuildPieces
	 * call.
	 */
	public void onChildChanged (final GuiGroup.ChildOrder val) {
		comparator2 = val;
	}

	public static interface SelectionListener extends PieceInfoPanel.SelectListener {

	}

	public static enum PieceKind {

		PIECE_CIV, PIECE_FIX, PIECE_MOV, PIECE_OUT;

		public static final PieceKind VALUES [] = values();
	}

}
