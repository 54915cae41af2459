/*
 * Option type whose factory, StatsPageFactory, builds an EditorPanel for each form context.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.client.core.feature.account.admin.ui.ClanMemberEditor.EditorType;

public final class StatsPageType extends OptionType {

	@Override
	public EditorType createFactory() {

		return new StatsPageFactory(this);
	}

}
