/*
 * Option type used as RatingDialogTask.Presenter.TYPE. Its factory is a RatingDialogFactory built
 * around this instance.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public final class RatingDialogType extends ServiceContext.OptionType {
	@Override
	public RatingDialogTask.DialogType createFactory() {
		return new RatingDialogFactory(this);
	}
}
