/*
 * This factory is tied to RatingView.typeKey through its parent class and builds a
 * RatingPresenterImpl through its no-argument constructor. That constructor uses
 * WidgetForms.DEFAULT rather than the form context passed to create.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingPresenterTypeFactory extends RatingPresenter.RatingPresenterFactory {
	
	public final RatingPresenterType type;
	
	public RatingPresenterTypeFactory(RatingPresenterType type) {
		super();
		this.type = type;
	}

	
	@Override
	public RatingPresenter.RatingView create(FormContext ctx) {
		return new RatingPresenter.RatingPresenterImpl();
	}
	
}
