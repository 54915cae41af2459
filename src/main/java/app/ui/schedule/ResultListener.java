/*
 * TemplateEditor callback for one ActionPresenter entry. onDelete removes the entry's group from
 * the presenter's store, and onApply replaces the view's pack with the returned saved game.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;

public class ResultListener implements TemplateEditor.Callback {

	public final LoadListener outer;

	public ResultListener(LoadListener outer) {
		this.outer = outer;
	}

	/*--- TemplateEditor.Callback Overrides ---*/

	@Override
	public void onDelete(SavedGame result) {
		ActionPresenter.DefaultModel.getStore(outer.presenter).removeChild(outer.store);
	}

	@Override
	public void onApply(SavedGame result) {
		outer.request.setPack(result);
	}
}
