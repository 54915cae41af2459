/*
 * A signal whose completion starts the scenario load by showing a progress indicator and
 * scheduling a DelayedLoadTask. That task reads this object's file and menu screen and hands the
 * indicator on to ScenarioLoadCallback.
 */
package ai.runner.ui;

import app.game.launch.MenuScreen;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

/**
 * Shows a loading indicator and schedules the scenario load after half a second.
 */
public final class LoadingStartTask extends Signal.ThreadSafeSignal {

    public final MenuScreen callback;
    public final StorageFile loader;

    public LoadingStartTask(MenuScreen callback, StorageFile loader) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public void handleDone() {
        Dialogs.Progress indicator = Dialogs.show(
                PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        AppContext.getScheduler().schedule(new DelayedLoadTask(this, 500, indicator));
    }
}
