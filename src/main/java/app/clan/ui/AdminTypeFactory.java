package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type of the user profile presenter; its factory builds a UserProfileContent for each
 * form.
 */
public final class AdminTypeFactory extends OptionType {
	@Override
	public UserProfileDialog.UserProfileType createFactory() {
		return new UserProfileDialog.UserProfileType() {
			@Override
			public UserProfileDialog.UserProfilePresenter create(FormFactory.FormContext context) {
				return new UserProfileDialog.UserProfileContent(context);
			}
		};
	}
}
