/*
 * Single-line editor that LanguageChooserImpl uses when the chooser is not searchable; on every
 * tick it calls flush on its owner, so a changed language selection commits the typed text.
 */
package app.ui.dialog2;

import app.feature.capture.Clock;
import app.ui.dialog2.LanguageChooser.LanguageChooserImpl;
import app.ui.menu2.SinglelineTextField;
import app.view.core.control.Chain;

public class LanguageChoiceView extends SinglelineTextField {

	public final LanguageChooserImpl owner;

	public LanguageChoiceView(LanguageChooserImpl owner, Chain view) {
		super(view);

		this.owner = owner;
	}

	@Override
	public void tick(Clock ff) {
		super.tick(ff);

		LanguageChooserImpl.flush(owner);
	}

}
