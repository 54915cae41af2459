/*
 * Option type whose ClanPageFactory creates ClanPageContent pages.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.clan.ui.ClanPage.ClanPageProvider;

public final class ClanPageType extends OptionType {

	@Override
	public ClanPageProvider createFactory() {

		return new ClanPageFactory(this);
	}

}
