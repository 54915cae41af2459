/*
 * Click action for one lesson button that hands the lesson key to the panel's listener and then
 * refreshes the panel's container.
 */
package app.tutorial;

import app.tutor.model.Lesson.LessonKey;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionPanel;
import app.ui.menu2.Button;

public class SelectTutorialAction extends Button.Action {
	public final TutorialSelectionPanel owner;
	public final LessonKey tutorial;

	public SelectTutorialAction(TutorialSelectionPanel tutorialSelectionPanel,
			LessonKey selectedTutorial) {
		this.owner = tutorialSelectionPanel;
		this.tutorial = selectedTutorial;
	}

	@Override
	public void onClick() {
		// The listener is looked up at click time, so it must be set on the panel before any
		// button is clicked.
		TutorialSelectionPanel.getListener(owner).onSelected(tutorial);
		TutorialSelectionPanel.getContainer(owner).refresh();
	}
}
