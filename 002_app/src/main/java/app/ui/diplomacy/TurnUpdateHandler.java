package app.ui.diplomacy;

import app.ui.TitledLabel2;
import app.ui.menu2.Dropdown;

class TurnUpdateHandler implements Dropdown.Callback {
	private final VillagePanel owner;
	
	/** The row whose entry is removed from the sorter. */
	private final TitledLabel2 request;
	
	public TurnUpdateHandler(VillagePanel owner, TitledLabel2 request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void onSelect() {
		// The sorter may be null; in that case the row is not removed.
		if (VillagePanel.getVillageSorter(owner) != null) {
			// Removes the row's entry by its current index, then refreshes the sorter so the list
			// shows the removal.
			VillagePanel.getVillageSorter(owner).removeAt(VillagePanel.getVillageSorter(owner).indexOf(request.getEntry()));
			
			VillagePanel.getVillageSorter(owner).update();
		}
	}
}
