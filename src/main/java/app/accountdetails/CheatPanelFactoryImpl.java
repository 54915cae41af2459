/*
 * Supplies cheat panel views for a ListTypeFactory type; create builds a new CheatPanelImpl on the
 * context it is given.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class CheatPanelFactoryImpl extends CheatPanel.CheatPanelTypeFactory {

	private final ListTypeFactory type;

	public CheatPanelFactoryImpl(ListTypeFactory type) {

		this.type = type;
	}

	@Override
	public CheatPanel.CheatPanelFactory create(FormContext context) {
		return new CheatPanel.CheatPanelImpl(context);
	}
}
