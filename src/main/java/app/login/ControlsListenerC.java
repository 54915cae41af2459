/*
 * Serves two roles on the options page. As a selection listener it binds the chosen key to CANCEL.
 * As a toggle adapter, its click stores the toggle's checked state through setFullscreenAuto.
 */
package app.login;

import app.hotkey.actions.KeyCode;
import app.map.download.ViewSettings;
import app.ui.dialog2.SelectionPanel;
import app.ui.menu2.ToggleButton2;

public class ControlsListenerC extends ToggleButton2.CheckedAdapter implements SelectionPanel.SelectionListener {
    public final SessionCallbacks.OptionsPage screen;
    public final ViewSettings settings;
    // The options page also hands this listener the fullscreen-at-startup toggle, whose checked
    // state it stores as that setting.
    public ToggleButton2 toggle;

    public ControlsListenerC(SessionCallbacks.OptionsPage screen, ViewSettings settings, ToggleButton2 toggle) {
        // Chains to the two-argument constructor, so the final fields are set there and only the
        // toggle is assigned here.
        this(screen, settings);
        this.toggle = toggle;
    }

    @Override
    public void onClick() {
        // Needs the three-argument constructor; if the two-argument one was used, toggle is still
        // null at this point.
        this.settings.setFullscreenAuto(this.toggle.isChecked());
    }

    public ControlsListenerC(SessionCallbacks.OptionsPage screen, ViewSettings settings) {
        this.screen = screen;
        this.settings = settings;
    }

    public void onKeySelected(KeyCode key) {
        this.settings.setKeyMapping(KeyCode.CANCEL, key);
    }
}
