/*
 * Factory that builds the create-view form for the matchmaking page from a form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class CreatePageFactory extends MatchmakingPage.PageTypeBase {

	public final CreatePageType type;

	public CreatePageFactory(CreatePageType type) {
		this.type = type;
	}

	@Override
	public MatchmakingPage.MatchmakingPageBase create(FormContext context) {
		// The stored type is not used here; each call returns a new CreateView.
		return new MatchmakingPage.CreateView(context);
	}
}
