/*
 * Shows a piece's graphic as two stacked layers. The first layer's sprite replaces child 0. An
 * optional second-layer sprite is drawn inside computed padding, with setAlpha given the owning
 * unit's profile color, or -1 when the piece has no size.
 */
package app.ui.city;

import app.civ.Element;
import app.civ.GraphicSet;
import app.diplomacy.Unit;
import app.emoticon.FontFactory;
import app.game.rules.TileRules;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.PaddedElement;

public class PieceDetailsView extends OverlayGroup {

	public AlphaWrapper tiles;
	public PaddedElement spacing;

	public TileRules model;

	public PieceDetailsView (final TileRules model) {
		super (2);

		this.model = model;

		tiles = new AlphaWrapper();
		spacing = new PaddedElement (tiles);

		// Child 0 starts as the default style and is replaced by bindPiece; child 1 holds the
		// padded second layer.
		add (FontFactory.defaultStyle());
		add (spacing);
	}

	public void bindPiece (final Element piece) {
		if (piece != null) {
			final GraphicSet.Graphic val = model.getTileRules().selectForTile (piece);

			final Unit base;
			if (piece.hasSize()) {
				base = piece.getSize().getOwner();
			} else {
				base = null;
			}

			// The first layer's sprite fills the base layer.
			set (val.getFirstLayer().getSprite(), 0);

			if (val.hasSecondLayer()) {
				// Padding places the second sprite relative to the first. With an offset
				// difference of 10, a first height of 64 and a second height of 32, top is 10 and
				// bottom is 64 - 32 - 10 = 22. Left and right follow the same pattern using
				// widths.
				final int topMargin = val.getSecondLayer().getOffsetX() - val.getFirstLayer().getOffsetX();
				final int bottomMargin = val.getFirstLayer().getSprite().getHeight() -
					val.getSecondLayer().getSprite().getHeight() - topMargin;

				final int leftMargin = val.getSecondLayer().getOffsetY() - val.getFirstLayer().getOffsetY();
				final int rightMargin = val.getFirstLayer().getSprite().getWidth() -
					val.getSecondLayer().getSprite().getWidth() - leftMargin;

				spacing.setPadding (topMargin, bottomMargin, leftMargin, rightMargin);
				tiles.setDrawable (val.getSecondLayer().getSprite());
				tiles.setAlpha (base != null ? base.getProfile().getColor() : -1);
			} else {
				tiles.setDrawable (null);
			}
		} else {
			set (FontFactory.defaultStyle(), 0);
		}
	}
}
