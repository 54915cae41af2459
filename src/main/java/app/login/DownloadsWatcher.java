/*
 * Backdrop widget of the status panel that follows download activity on each tick. It keeps the
 * panel's started flag and the status bar's started state in step. A change to started is reported
 * only while the panel's enabled flag is false. When activity stops, the completed list is cleared
 * and a finished notice may be shown.
 */
package app.login;

import app.feature.capture.Recordable;
import app.phone.util.PhoneNumberFacade;
import app.feature.capture.Clock;
import app.graphics.texture.Drawer;
import app.layout.wrap.HorizontalSplitBase;
import app.ui.view.base.BaseResolver;

public class DownloadsWatcher extends HorizontalSplitBase {
    public final StatusPanel.StatusPanelImpl panel;

    public DownloadsWatcher(StatusPanel.StatusPanelImpl panel, BaseResolver button) {
        super(button);

        this.panel = panel;
    }

    @Override
    public void tick(Clock c) {
        super.tick(c);

        // Started means at least one active download while enabled is false. An enabled panel
        // always counts as not started, whatever the queue holds.
        boolean shouldStart = StatusPanel.StatusPanelImpl.getDownloads(panel).getQueue().getActiveCount() > 0 && !StatusPanel.StatusPanelImpl.isEnabled(panel);
        // Work is done only on a transition, so the status bar and the completed list are touched
        // once per change, not on every tick.
        if(shouldStart != StatusPanel.StatusPanelImpl.isStarted(panel)) {
            if(shouldStart)
            {
                StatusPanel.StatusPanelImpl.setStarted(panel, true);
                panel.getContext().getStartTask().getScreen().getStatusBar().setStarted(true);
            }
            else
            {
                StatusPanel.StatusPanelImpl.setStarted(panel, false);
                panel.getContext().getStartTask().getScreen().getStatusBar().setStarted(false);
                StatusPanel.StatusPanelImpl.getDownloads(panel).getQueue().getCompleted().clear();

                // If the panel became enabled while downloads were running, the state drops to not
                // started without showing the notice.
                if(!StatusPanel.StatusPanelImpl.isEnabled(panel))
                {
                    panel.getContext().getStartTask().getScreen().getStatusBar().showNotice(PhoneNumberFacade.normalize("DownloadsFinished[i18n]: Downloads Finished"));
                }
            }
        }
    }

    @Override
    public void attach(Recordable t) {
        int width = getW();
        int height = getH();
        // The chart mesh covers the full widget size and is drawn before the container.
        StatusPanel.StatusPanelImpl.getChart(panel).drawRegion(t, 0, 0, width, height);

        super.attach(t);
    }
}
