/*
 * Option type whose factory is a MapPresenterFactory bound to this type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PackMapOptionType extends OptionType {
	@Override
	public PackMapView.PresenterFactory createFactory() {
		return new MapPresenterFactory(this);
	}
}
