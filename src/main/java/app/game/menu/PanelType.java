/*
 * Option type that hands out a PanelFactoryImpl bound to itself.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelType extends OptionType {

	@Override
	public PanelView.Factory createFactory() {
		return new PanelFactoryImpl(this);
	}

}
