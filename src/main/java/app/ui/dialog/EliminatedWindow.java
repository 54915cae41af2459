/*
 * Shows a modal window telling the player they have been eliminated; all content is built once in
 * the constructor, and update and onSkip do nothing.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.VerticalPanel;
import app.ui.endgame.NamedSection;
import app.ui.layouts.LayoutFactory;

public class EliminatedWindow extends ModalWindow
{
	public EliminatedWindow(BoardHost control, WindowListener listener) {
		super(listener);

		ColoredLabel text = new ColoredLabel(
			PhoneNumberFacade.normalize("EliminatedBetterLuckNextETC[i18n]: You have been eliminated. Better luck next time!"),
			-5197648);

		// addWindow pairs the named section with a background image at these coordinates and sizes
		// the content through a SizeProvider.
		addWindow(91, 0, 90, 90,
			new NamedSection(PhoneNumberFacade.normalize("Eliminated[i18n]: Eliminated"),
				new VerticalPanel(LayoutFactory.uniformMargin(text, 8))));
	}


	public void update() { }

	/** Left by its close button (ResetListener2); like its siblings' toggle, nothing to undo. */
	public void onSkip() { }
}
