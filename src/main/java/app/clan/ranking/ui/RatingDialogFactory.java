/*
 * Factory for RatingDialogTask's presenter type. The given context is ignored, because Dialog
 * always uses FormSupport.DEFAULT_CONTEXT.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingDialogFactory extends RatingDialogTask.DialogType {
	public RatingDialogFactory(RatingDialogType type) {
		this.type = type;
	}

	@Override
	public RatingDialogTask.Presenter create(FormContext context) {
		return new RatingDialogTask.Dialog();
	}

	public final RatingDialogType type;
}
