package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.client.core.feature.account.admin.ui.ClanMemberEditor.EditorBase;
import app.client.core.feature.account.admin.ui.ClanMemberEditor.EditorPanel;
import app.client.core.feature.account.admin.ui.ClanMemberEditor.EditorType;

/**
 * Builds EditorPanel pages for a StatsPageType; the owner is kept but is not used to build
 * pages.
 */
public class StatsPageFactory extends EditorType {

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
	public EditorBase create(FormContext context) {

		return new EditorPanel(context);
	}

}
