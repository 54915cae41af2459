package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormSupport.ServiceContext;

/**
 * Option type whose factory creates RatingDialogTask presenters.
 */
public final class RatingDialogType extends ServiceContext.OptionType {
	@Override
	public RatingDialogTask.DialogType create() {
		return new RatingDialogFactory(this);
	}
}
