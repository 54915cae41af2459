package app.ui.schedule;

import app.schedule.ScheduleItem;

public class ResultListener implements ItemChooser.Listener {

	public final LoadListener outer;

	public ResultListener(LoadListener outer) {
		this.outer = outer;
	}

	/*--- ItemChooser.Listener Overrides ---*/

	@Override
	public void onDelete(ScheduleItem result) {
		// Removes this item's whole row box (form plus separator) from the presenter's list.
		ActionPresenter.DefaultModel.getStore(outer.presenter).removeChild(outer.store);
	}

	@Override
	public void onChange(ScheduleItem result) {
		// Replaces the form's item with the chosen one; the row stays in place.
		outer.request.setItem(result);
	}
}
