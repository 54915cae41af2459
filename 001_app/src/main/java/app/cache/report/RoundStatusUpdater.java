package app.cache.report;

import app.ui.container.Element;
import app.ui.state.Visibility;
import app.ui.container.widget.SelectionControl;

/**
 * Shows the markers up to the selected round and hides the rest.
 */
public class RoundStatusUpdater implements SelectionControl.Callback {

	public final StatusView.StatusSection f;

	public RoundStatusUpdater(StatusView.StatusSection f) {
		this.f = f;
	}

	/**
	 * Marker i is visible when i is at or below the selected index; with index 1, markers 0 and 1
	 * show and 2 and 3 hide.
	 */
	@Override
	public void onChange() {
		int round = StatusView.StatusSection.getSelector(f).getSelectedIndex();
		// Assumes exactly four markers; a shorter array throws.
		for (int index = 0; index < 4; index += 1) {
			((Element) StatusView.StatusSection.getMarkers(f)[index])
					.setVisibility(index <= round ? Visibility.VISIBLE : Visibility.HIDDEN);
		}
	}

}
