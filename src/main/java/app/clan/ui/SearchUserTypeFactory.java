/*
 * Ignores the form context and returns a new default SearchUserModel on each create call; the
 * SearchUserType it was built from is only stored.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * {@link SearchUserView.SearchUserModel} factory.
 */
public class SearchUserTypeFactory extends SearchUserView.SearchUserTypeBase {

	public SearchUserTypeFactory(SearchUserType type) {
		this.factory = type;
	}

	@Override
	public SearchUserView.SearchUserModelBase create(FormContext parent) {
		return new SearchUserView.SearchUserModel();
	}

	public final SearchUserType factory;
}
