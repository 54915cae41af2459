/*
 * Factory for the selection type. Its create method builds a TutorialSelectionPanel on the given
 * context with no content holder, so lesson buttons keep their default drawables.
 */
package app.tutorial;

import app.tutorial.TutorialSelectionScreen.ScreenTypeProvider;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionBase;
import app.tutorial.TutorialSelectionScreen.TutorialSelectionPanel;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SelectionFactory extends ScreenTypeProvider {

	public final SelectionType type;

	public SelectionFactory(SelectionType type) {
		this.type = type;
	}

	@Override
	public TutorialSelectionBase create(FormContext serviceContext) {
		return new TutorialSelectionPanel(serviceContext, null);
	}
}
