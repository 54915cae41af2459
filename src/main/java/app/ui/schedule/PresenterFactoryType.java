/*
 * Option type whose createFactory returns a new PresenterFactory tied to this type on every call.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PresenterFactoryType extends OptionType {

	/*--- OptionType Overrides ---*/

	@Override
	public PackInfo.PackInfoOption createFactory() {
		return new PresenterFactory(this);
	}
}
