package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.clan.ui.StatsPage.StatsPageFactoryBase;

/**
 * Option type whose factory creates statistics pages.
 */
public final class StatsPageType extends OptionType {

	@Override
	public StatsPageFactoryBase createFactory() {

		return new StatsPageFactory(this);
	}

}
