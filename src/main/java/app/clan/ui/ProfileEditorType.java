package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Option type of the clan menu content; its factory creates a ClanPanel3.ClanMenu.
 */
public final class ProfileEditorType extends OptionType {
	@Override
	public ClanPanel3.ClanMenuType createFactory() {
		return new ClanPanel3.ClanMenuType() {
			@Override
			public ServiceContext create(FormContext context) {
				return new ClanPanel3.ClanMenu(context);
			}
		};
	}
}
