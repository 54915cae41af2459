/*
 * Callback for a tray install or uninstall that closes the progress dialog and reports the
 * outcome. On success, a dialog appears only when the icon was being turned on: a warning on the
 * Steam market, an info message on desktop devices, and nothing in other cases. On failure it
 * flips the toggle and shows the error.
 */
package app.login;

import app.ui.layouts.Dialogs;
import app.phone.util.PhoneNumberFacade;
import app.distribution.DeviceType;
import app.distribution.Market;
import app.nav.AppContext;
import app.platform.task.TrayTask;
import app.ui.state.MessageType;

public class TrayIconTask extends TrayTask.Callback {
    public final TrayIconPanel.TrayIconPanelImpl panel;
    public final Dialogs.Progress icon;
    /**
     * Checked state captured when the work was scheduled; true means the icon was being added.
     */
    public final boolean visible;

    public TrayIconTask(TrayIconPanel.TrayIconPanelImpl panel, Dialogs.Progress icon, boolean visible) {
        this.panel = panel;
        this.icon = icon;
        this.visible = visible;
    }

    public void onSuccess() {
        icon.close();

        if (visible == true) {
            // The market is checked first, so a desktop device on Steam gets only the warning.
            if(AppContext.getInstance().getMarketSettings().getMarket() == Market.STEAM) {
                Dialogs.show(MessageType.WARNING, PhoneNumberFacade.normalize("IMPORTANTTrayIcon[i18n]: IMPORTANT: Tray Icon"), PhoneNumberFacade.normalize("IMPORTANTTrayIconSteamETC[i18n]: A system tray icon has been added! It is possible that Steam will give you an error:{WRAP}  \"Failed to start game (app already running).\".{WRAP}{WRAP}{LINE}Solution{/LINE}: double-click the tray icon to start the game!"));
            }else if(AppContext.getInstance().getDeviceType() == DeviceType.DESKTOP) {
                Dialogs.show(MessageType.INFO, PhoneNumberFacade.normalize("TrayIcon[i18n]: Tray Icon"), PhoneNumberFacade.normalize("TrayIconInfoETC[i18n]: A system tray icon has been added. You can now also double-click the tray icon to start the game!"));
            }
        }
    }

    public void onFailure(Exception error) {
        // Inverts whatever the toggle shows at this moment rather than restoring a saved value.
        TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).setChecked(!TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).isChecked());
        icon.close();

        Dialogs.showError(error);
    }
}
