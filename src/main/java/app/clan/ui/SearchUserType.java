package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Type descriptor of the search user component.
 */
final public class SearchUserType extends OptionType {

	/**
	 * Each call gives a new factory linked back to this descriptor.
	 */
	@Override
	public SearchUserView.SearchUserTypeBase createFactory() {
		return new SearchUserTypeFactory(this);
	}
}
