/*
 * A DelayedWorker whose onReady asks BundleLoader to load the file held by the owning
 * LoadingStartTask. It passes a ScenarioLoadCallback that reaches back through this object for the
 * progress indicator and the menu screen.
 */
package ai.runner.ui;

import app.bundle.load.BundleLoader;
import app.render.task.DelayedWorker;
import app.ui.layouts.Dialogs;

/**
 * Loads the selected scenario once the delay has passed.
 */
public class DelayedLoadTask extends DelayedWorker {

    public final LoadingStartTask owner;
    /**
     * Opened by LoadingStartTask and closed by ScenarioLoadCallback in both outcomes.
     */
    public final Dialogs.Progress loadingIndicator;

    public DelayedLoadTask(LoadingStartTask owner, long millis,
            Dialogs.Progress loadingIndicator) {
        super(millis);
        this.owner = owner;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public void onReady() {
        BundleLoader.getInstance().loadBundle(
                new ScenarioLoadCallback(this),
                owner.loader);
    }
}
