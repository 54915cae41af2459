package app.ui.diplomacy;

import app.ui.TitledLabel2;
import app.ui.menu2.Dropdown;

class TurnUpdateHandler implements Dropdown.Callback {
	private final VillagePanel owner;
	
	/** The sort dropdown; its entries are the sorter's comparators, in index order. */
	private final TitledLabel2 request;
	
	public TurnUpdateHandler(VillagePanel owner, TitledLabel2 request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void onSelect() {
		// The sorter may be null; in that case nothing is sorted.
		if (VillagePanel.getVillageSorter(owner) != null) {
			// Takes the comparator at the selected index, then sorts the list by it.
			VillagePanel.getVillageSorter(owner).onChildChanged(VillagePanel.getVillageSorter(owner).getComparator(request.getSelectedIndex()));
			
			VillagePanel.getVillageSorter(owner).refreshComparator();
		}
	}
}
