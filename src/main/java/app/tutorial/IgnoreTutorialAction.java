/*
 * Click action for the Ignore Tutorial button. It writes the states of the two toggles into the
 * view settings, then refreshes the selection panel's container.
 */
package app.tutorial;

import app.map.download.ViewSettings;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionPanel;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton2;

public class IgnoreTutorialAction extends Button.Action {
	public final ToggleButton2 askLaterButton;
	public final ViewSettings checkbox;
	public final TutorialSelectionPanel owner;
	public final app.ui.menu2.ToggleButton2 gameplayHintsButton;

	public IgnoreTutorialAction(TutorialSelectionPanel tutorialSelectionPanel,
			ToggleButton2 askLaterButton, ViewSettings customDlgSettings,
			app.ui.menu2.ToggleButton2 gameplayHints) {
		this.owner = tutorialSelectionPanel;
		this.askLaterButton = askLaterButton;
		this.checkbox = customDlgSettings;
		this.gameplayHintsButton = gameplayHints;
	}

	@Override
	public void onClick() {
		// An unchecked ask-later sets tutorial done to true. A checked ask-later resets it to
		// false only if it was already done, so checking it on an unfinished tutorial changes
		// nothing.
		if (!askLaterButton.isChecked() || (askLaterButton.isChecked() && checkbox.isTutorialDone()))
			checkbox.setTutorialDone(!askLaterButton.isChecked());
		checkbox.setHintsEnabled(gameplayHintsButton.isChecked());
		TutorialSelectionPanel.getContainer(owner).refresh();
	}
}
