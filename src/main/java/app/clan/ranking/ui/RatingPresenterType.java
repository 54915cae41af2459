/*
 * Option type for the rating view, whose factory builds RatingPresenterImpl.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RatingPresenterType extends OptionType {

	
	@Override
	public RatingPresenter.RatingPresenterFactory createFactory() {
		return new RatingPresenterTypeFactory(this);
	}

}
