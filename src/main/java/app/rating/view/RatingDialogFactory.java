/*
 * Creates rating dialogs for the rating option type; the kind passed in is stored, but create does
 * not use it.
 */
package app.rating.view;

import app.rating.view.RatingDialog.RatingDialogBase;
import app.rating.view.RatingDialog.RatingDialogImpl;
import app.rating.view.RatingDialog.RatingDialogType;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory to generate rating dialogs.
 *
 */
public class RatingDialogFactory extends RatingDialogType {
	public final RatingDialogKind kind;
	
	public RatingDialogFactory(RatingDialogKind kind) {
		super();
		
		this.kind = kind;
	}
	
	@Override
	public RatingDialogBase create(FormContext context) {
		// The dialog is built with a null panels argument, which it hands to its RatingBar.
		return new RatingDialogImpl(context, null);
	}
}
