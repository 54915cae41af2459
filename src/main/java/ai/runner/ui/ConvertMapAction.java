/*
 * Handles a click on the world-map toggle. Turning it on requires the board to have an even column
 * count, and otherwise shows a failure dialog and changes nothing. In every other case the
 * toggle's state is applied to the whole map, and the host's callbacks convert it.
 */
package ai.runner.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton2;
import app.ui.state.MessageType;

public class ConvertMapAction extends ToggleButton2.CheckedAdapter {
	public final BundleEditor host;

	public ConvertMapAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		if (BundleEditor.getWorldMapButton(host).isChecked()) {
			int cols = BundleEditor.getMap(host).getOwner().getBoard().getColumns();
			// Odd counts are refused: 15 columns gives 15 % 2 == 1, so the dialog shows and the
			// return skips applyToAll and convert, while 16 passes. When the toggle is unchecked,
			// this check is skipped entirely.
			if (cols % 2 != 0) {
				Dialogs.show(MessageType.FAILURE, PhoneNumberFacade.normalize("UnableToConvertToWorldMap[i18n]: Unable to Convert to World Map"), PhoneNumberFacade.normalize("UnableToConvertToWorldMapETC[i18n]: Unable to convert to world map format. Please adjust to have an even number of columns."));
				return;
			}
		}
		BundleEditor.getMap(host).applyToAll(BundleEditor.getWorldMapButton(host).isChecked());
		BundleEditor.getCallbacks(host).convert();
	}
}
