/*
 * Multi-line editor that LanguageChooserImpl uses when the chooser is searchable; after each base
 * tick it flushes its owner, which commits the typed text whenever the selected language has
 * changed.
 */
package app.ui.dialog2;

import app.feature.capture.Clock;
import app.ui.dialog2.LanguageChooser.LanguageChooserImpl;
import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

public class LanguageListView extends MultilineTextField {

	public final LanguageChooserImpl owner;

	public LanguageListView(LanguageChooserImpl owner, Deque layout) {
		super(layout);

		this.owner = owner;
	}

	@Override
	public void tick(Clock ff) {
		super.tick(ff);

		LanguageChooserImpl.flush(owner);
	}

}
