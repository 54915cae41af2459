package app.ui.diplomacy;

import app.civ.Element;
import app.phone.util.PhoneNumberFacade;
import app.ui.city.PieceBoard;
import app.ui.map.MapView2;

/**
 * Listener for selection changes in the nation panel.
 *
 * <p>Handles updating the UI when a city/nation is selected.</p>
 */
public class NationPickListener implements PieceBoard.SelectionListener {

	/** The {@link VillagePanel} instance to update. */
	public final VillagePanel nationScreen;
	/** The board view for nation visualization. */
	public final MapView2 board;
	
	/**
	 * Constructs a NationPickListener instance.
	 *
	 * @param nationScreen Reference to the village panel.
	 * @param board the nation board view to update.
	 */
	public NationPickListener(VillagePanel nationScreen, MapView2 board) {
		
		// Both references stay fixed; every selection writes to this panel and board.
		this.nationScreen = nationScreen;
		this.board = board;
	}
	
	/**
	 * Handles the event when a nation is selected.
	 *
	 * <p>This method updates the title label, changes the selected nation 
	 * in the village selector, and moves the map highlight to its tile.</p>
	 *
	 * @param nation the {@link Element} representing the selected nation
	 */
	@Override
	public void onSelect(Element nation) {

		// Update the title label to display the selected nation's name
		VillagePanel.getVillageTitle(nationScreen).setText(PhoneNumberFacade.normalize("Manage[i18n]: Manage") + ": " + nation.getName());
		// Set the selected nation in the village selector
		VillagePanel.getVillageSelector(nationScreen).setSelectedCity(nation);		
		// Move the board's highlight to the selected nation's tile
		this.board.setHighlight(nation.getPosition().getCoordinate());
	}
}
