package app.ui.ballot;

import app.game.map.Tile;
import app.mesh.layout.Orientation;
import app.ui.dialog2.ImageGridView;
import app.ui.layouts.LayoutFactory;

/**
 * Legend for the different tile types.
 */
public class TileTypeLegend extends app.layout.wrap.WeightedLinearLayout {
	public app.layout.wrap.WeightedLinearLayout legendRows;

	/**
	 * Creates empty default legend.
	 */
	public TileTypeLegend() {
		// The default legend has no fixed rows. Rows come only from addEntry.
		this(false);
	}

	/**
	 * Adds an entry to the legend.
	 * 
	 * @param color
	 *            the color for the legend item
	 * @param text
	 *            the description text
	 */
	public void addEntry(int color, CharSequence text) {
		// The group for custom rows is created on first use, so an empty legend adds no group.
		if (legendRows == null) {
			legendRows = LayoutFactory.createVerticalGroup();
			addExpanded(legendRows);
		}

		addRow(legendRows, color, text);
	}

	/**
	 * Creates a new legend for the tile types.
	 * 
	 * @param full
	 *            if true a full set of items is included
	 */
	public TileTypeLegend(boolean full) {
		super(Orientation.HORIZONTAL);

		// The full legend puts fixed terrain and feature rows in their own group, separate from
		// any later addEntry rows.
		if (full) {
			app.layout.wrap.WeightedLinearLayout ll = LayoutFactory.createVerticalGroup();
			addExpanded(ll);

			addRow(ll, -7426380, Tile.Terrain.WATER.toString());
			// Two types share one color, so their names are joined with a slash on one row.
			addRow(ll, -8948629, "" + Tile.Terrain.EARTH_PLAIN + "/" + Tile.Terrain.EARTH_GRASS);
			addRow(ll, -10001059, Tile.Feature.BLOCK_HILL.toString());
			addRow(ll, -10790574, "" + Tile.Feature.BLOCK_ROCK + "/" + Tile.Feature.BLOCK_FIRE);
			addRow(ll, -11576469, Tile.Feature.RIVER.toString());
		}
	}

	public final void addRow(app.layout.wrap.WeightedLinearLayout parent, int color, CharSequence text) {
		parent.appendChild(LayoutFactory.createHorizontalStack("...",
				new ImageGridView(color), LayoutFactory.createContainerOf(3),
				new app.ui.ColoredLabel(text, -6776680)));
		// Every row is followed by a 1-unit spacer, including the last row.
		parent.appendChild(LayoutFactory.createContainerOf(1));
	}
}
