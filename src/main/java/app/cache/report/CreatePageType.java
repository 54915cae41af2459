/*
 * Option type whose factory produces create-view matchmaking pages.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class CreatePageType extends OptionType {

	@Override
	public MatchmakingPage.PageTypeBase createFactory() {
		return new CreatePageFactory(this);
	}
}
