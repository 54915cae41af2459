package app.ui.diplomacy;

import app.civ.Element;
import app.ui.city.CityActionPanel;

/**
 * Listener for selection changes in the nation panel.
 *
 * <p>Handles updating the UI when a city/nation is selected.</p>
 */
public class NationSelectionListener implements CityActionPanel.CitySelectionListener {

	/** Reference to the {@link VillagePanel} instance. */
	public final VillagePanel nationScreen;
	
	/**
	 * Constructs a NationSelectionListener instance.
	 *
	 * @param nationScreen Reference to the village panel.
	 */
	public NationSelectionListener(VillagePanel nationScreen) {
		
		this.nationScreen = nationScreen;
	}

	/**
	 * A null city means the selection was cleared.
	 */
	@Override
	public void onCitySelected(Element city) {

		// Clear selection display if none
		if (city == null) {
			
			// Reset village title
			VillagePanel.getVillageTitle(nationScreen).setText(VillagePanel.getManageTitle(nationScreen));
		}
		
		// Update village sorter selection state
		VillagePanel.getVillageSorter(nationScreen).setSelectedPiece(city);
	}
}
