package ai.runner.ui;

import game.map.hex.HexCoordinate;
import app.ui.map.MapPanel;

/**
 * Forwards a selection event to the owner.
 */
public class SelectionForwarder
	implements MapPanel.MapPanelListener {

	/**
	 * The outer panel.
	 */
	public final NationWidget owner;


	/**
	 * Creates a new instance.
	 *
	 * @param anOwner the owner
	 */
	public SelectionForwarder(
		final NationWidget anOwner ) {

		owner = anOwner;
	}


	/**
	 * Invoked when a tile is selected.
	 *
	 * @param aLocation the selected tile
	 */
    @Override
	public void onTileSelected(
			final HexCoordinate aLocation ) {
		NationWidget.getHost( owner ).onItemSelected( aLocation );
	}


	}
