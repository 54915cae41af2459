package app.ui.schedule;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ProgressLabel;
import app.ui.state.State;
import app.ui.dialog.layout.ContentView;

/**
 * Applies a finished reload to the editor of the callback's owner.
 */
public class ReloadWorker extends ThreadSafeAction {
	public final ApplyCallback callback;
	public ReloadWorker(ApplyCallback callback) {
		super();
		this.callback = callback;
	}
	public void handleDone() {
		((ProgressLabel) this.callback.progress).refresh();
		EventEditorCreator.INSTANCE.presenterFor(this.callback.parent.owner).load(this.callback.data);
		((ContentView) EventEditorCreator.INSTANCE.getView(this.callback.parent.owner)).refresh();
	}
	public void handleError(Exception error) {
		((ProgressLabel) this.callback.progress).refresh();
		Dialogs.showError(error);
		// On error the view is switched to the error state instead of loading partial data.
		EventEditorCreator.INSTANCE.getView(this.callback.parent.owner).setState(0, State.ERROR);
	}
}
