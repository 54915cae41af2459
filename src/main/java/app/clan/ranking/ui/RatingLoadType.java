/*
 * Option type used as RatingLoadTask2.Presenter.TYPE. Its factory is a RatingLoadFactory built
 * around this instance.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public final class RatingLoadType extends ServiceContext.OptionType {
	@Override
	public RatingLoadTask2.TypeBase createFactory() {
		return new RatingLoadFactory(this);
	}
}
