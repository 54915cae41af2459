package app.login;

import app.map.download.ViewSettings;
import app.platform.input.InputKey;
import app.ui.component.OptionList;

/**
 * Rebinds the BACK input to whichever key is chosen in the option list.
 */
public class ControlsListenerF implements OptionList.ChangeListener {
    public final SessionCallbacks.OptionsPage screen;
    public final ViewSettings settings;

    public ControlsListenerF(SessionCallbacks.OptionsPage screen, ViewSettings settings) {
        this.screen = screen;
        this.settings = settings;
    }

    public void onChanged(InputKey key) {
        this.settings.bind(InputKey.BACK, key);
    }
}
