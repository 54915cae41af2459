/*
 * Finishes a DelayedLoad. On success it closes the progress dialog and hands the loaded world
 * state, digest and level to the lookup handler's listener. On error it closes the dialog and
 * shows the error. Progress updates rewrite the dialog message.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.format.number.SuffixFormat;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

public class LoadCallback
extends Callback.ThreadSafeCallback<WorldState>
{
	public final DelayedLoad task;
	
	public LoadCallback(DelayedLoad task) {
		this.task = task;
	}
	
	@Override
	public void handleSuccess(WorldState result) {
		this.task.dialog.close();
		LoadingTask loadingTask = this.task.loadingTask;
		loadingTask.parent.listener
			.onScenarioSelected(
				result,
				loadingTask.scenario,
				loadingTask.level);
	}
	
	@Override
	public void handleProgress(float progress) {
		// Progress is multiplied by 10000 and truncated to int before formatting against 100L. For
		// example, 0.5 becomes 5000. The formatted text is left-padded with '0' to width 6.
		this.task.dialog.setMessage(
			PhoneNumberFacade.normalize("loading[i18n]: loading")
			+ "... "
			+ StringUtils.padLeft(SuffixFormat.PERCENT.formatRatio((int)(progress * 10000.0F), 100L), 6, '0'));
	}
	
	@Override
	public void handleError(Exception cause) {
		this.task.dialog.close();
		Dialogs.showError(cause);
	}
}
