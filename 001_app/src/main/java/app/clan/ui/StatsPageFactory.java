package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.clan.ui.StatsPage.StatsPageBase;
import app.clan.ui.StatsPage.StatsPageFactoryBase;
import app.clan.ui.StatsPage.StatsPageImpl;

/**
 * Builds StatsPageImpl pages for a StatsPageType; the owner is kept but is not used to build
 * pages.
 */
public class StatsPageFactory extends StatsPageFactoryBase {

	public final StatsPageType owner;

	/**
	 * Creates a new instance.
	 * @param owner The owner to use.
	 */
	public StatsPageFactory(StatsPageType owner) {

		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StatsPageBase create(FormContext context) {

		return new StatsPageImpl(context);
	}

}
