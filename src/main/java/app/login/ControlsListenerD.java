/*
 * Selection listener on the options page that binds the chosen key to the CONFIRM slot in the view
 * settings; the stored screen reference is not read here.
 */
package app.login;

import app.hotkey.actions.KeyCode;
import app.map.download.ViewSettings;
import app.ui.dialog2.SelectionPanel;

public class ControlsListenerD implements SelectionPanel.SelectionListener {
    public final SessionCallbacks.OptionsPage screen;
    public final ViewSettings settings;

    public ControlsListenerD(SessionCallbacks.OptionsPage screen, ViewSettings settings) {
        this.screen = screen;
        this.settings = settings;
    }

    public void onKeySelected(KeyCode key) {
        this.settings.setKeyMapping(KeyCode.CONFIRM, key);
    }
}
