package app.map.download;

import app.feature.capture.DisplayController;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.DelayedWorker;

/**
 * Restores the remembered window size on the next frame.
 */
public final class WindowResizer extends DelayedWorker {

    public final Preferences2 prefs;
    public final int width;
    public final int height;

    public WindowResizer(Preferences2 prefs, int width, int height) {
        this.prefs = prefs;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onReady() {
        try {
            ((DisplayController) AppContext.displays().current()).setSize(width, height);
        } catch (Exception e) {
            Logs.error("Error restoring window size.", e);
        }
    }
}
