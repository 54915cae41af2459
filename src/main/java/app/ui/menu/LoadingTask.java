/*
 * Signal created for each installed scenario. When done, it opens a loading dialog and schedules a
 * DelayedLoad with a delay of 500, carrying this task and that dialog.
 */
package app.ui.menu;

import app.id.Count;
import app.nav.AppContext;
import app.pack.digest.PackDigest;
import app.render.task.Signal;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class LoadingTask
extends Signal.ThreadSafeSignal
{
	/**
	 * The handler whose listener receives the loaded game once LoadCallback succeeds.
	 */
	public final ScenarioLookupHandler parent;
	public final PackDigest scenario;
	public final Count level;
	
	public LoadingTask(ScenarioLookupHandler parent, PackDigest result, Count level) {
		super();
		this.parent = parent;
		this.scenario = result;
		this.level = level;
	}
	
	@Override
	public void handleDone() {
		Dialogs.Progress dialog = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
		AppContext.getScheduler().schedule(new DelayedLoad(this, 500L, dialog));
	}
}
