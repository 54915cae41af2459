/*
 * Option type whose factory is a new ProfileSettingsFactory bound to this instance.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.clan.ui.MemberPage.ScreenFactoryBase;

public final class MemberPageType extends OptionType {

	@Override
	public ScreenFactoryBase createFactory() {

		return new ProfileSettingsFactory(this);
	}

}
