/*
 * Forwards a lesson chosen on the panel to the screen's handler. The handler is read on each
 * selection, so one set later still gets it; with no handler the selection is dropped.
 */
package app.tutorial;

import app.tutor.model.Lesson.LessonKey;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionBase.SelectionCallback;

public class SelectionForwarder implements SelectionCallback {

	public final TutorialSelectionScreen owner;

	public SelectionForwarder(TutorialSelectionScreen tutorialSelectionScreen) {
		this.owner = tutorialSelectionScreen;
	}

	@Override
	public void onSelected(LessonKey tutorial) {
		if (TutorialSelectionScreen.getCallback(owner) != null)
			TutorialSelectionScreen.getCallback(owner).onSelected(tutorial);
	}

}
