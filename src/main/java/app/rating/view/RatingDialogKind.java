package app.rating.view;

import app.rating.view.RatingDialog.RatingDialogType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Identifies that a view is of the kind for managing rating.
 *
 */
public final class RatingDialogKind extends OptionType {
	@Override
	public RatingDialogType createFactory() {
		return new RatingDialogFactory(this);
	}
}
