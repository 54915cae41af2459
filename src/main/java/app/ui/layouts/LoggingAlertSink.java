/*
 * Passes each link reported through onOtherLink to GameLauncher's handleLink. Alerts.createAlert
 * installs it on the alert's title label.
 */
package app.ui.layouts;

import app.game.launch.GameLauncher;
import app.ui.menu2.LinkLabel;

public final class LoggingAlertSink extends LinkLabel.LinkListenerAdapter {
    @Override
    public void onOtherLink(String link) {
        GameLauncher.getInstance().handleLink(link);
    }
}
