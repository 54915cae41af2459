/*
 * Delayed worker that, once its delay has passed, asks the BundleLoader to load the module for the
 * task's scenario digest. A LoadCallback reports back and updates or closes the progress dialog
 * held here.
 */
package app.ui.menu;

import app.bundle.load.BundleLoader;
import app.render.task.DelayedWorker;
import app.ui.layouts.Dialogs;

public class DelayedLoad
extends DelayedWorker
{
	public final LoadingTask loadingTask;
	public final Dialogs.Progress dialog;
	
	public DelayedLoad(LoadingTask loadingTask, long delay, Dialogs.Progress dialog) {
		super(delay);
		this.loadingTask = loadingTask;
		this.dialog = dialog;
	}
	
	@Override
	public void onReady() {
		BundleLoader.getInstance().loadModule(new LoadCallback(this), this.loadingTask.scenario.getDigest());
	}
}
