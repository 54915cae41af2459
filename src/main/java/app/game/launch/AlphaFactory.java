/*
 * Each create call returns a new ContactPicker.PickerState as this item type's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.chat.discussion.ui.ContactPicker;
import app.ui.widget.wrapper.WrapperHost;

public class AlphaFactory extends ContactPicker.ItemTypeBase {


	public final ScreenPresenter host;

	public AlphaFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ContactPicker.PickerState();
	}
}
