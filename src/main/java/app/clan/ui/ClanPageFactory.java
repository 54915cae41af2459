package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.clan.ui.ClanPage.ClanPageBase;
import app.clan.ui.ClanPage.ClanPageContent;
import app.clan.ui.ClanPage.ClanPageProvider;

/**
 * Builds ClanPageContent pages for ClanPageType; the owner is kept but is not used to build pages.
 */
public class ClanPageFactory extends ClanPageProvider {

	public final ClanPageType owner;

	/**
	 * Creates a new instance.
	 * @param owner The owner to use.
	 */
	public ClanPageFactory(ClanPageType owner) {

		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ClanPageBase create(FormContext context) {

		return new ClanPageContent(context);
	}

}
