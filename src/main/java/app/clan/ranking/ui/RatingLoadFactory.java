/*
 * Factory for RatingLoadTask2's presenter type. Each create call builds a new Impl with the given
 * draw context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingLoadFactory extends RatingLoadTask2.TypeBase {
	public RatingLoadFactory(RatingLoadType type) {
		this.type = type;
	}
	
	@Override
	public RatingLoadTask2.Presenter create(FormContext drawContext) {
		return new RatingLoadTask2.Impl(drawContext);
	}
	
	public final RatingLoadType type;
}
