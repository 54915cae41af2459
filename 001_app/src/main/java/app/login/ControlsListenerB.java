package app.login;

import app.map.download.ViewSettings;
import app.platform.input.InputKey;
import app.ui.component.OptionList;

/**
 * Rebinds the ACTION input to whichever key is chosen in the option list.
 */
public class ControlsListenerB implements OptionList.ChangeListener {
    public final SessionCallbacks.OptionsPage screen;
    public final ViewSettings settings;

    public ControlsListenerB(SessionCallbacks.OptionsPage screen, ViewSettings settings) {
        this.screen = screen;
        this.settings = settings;
    }

    public void onChanged(InputKey key) {
        this.settings.bind(InputKey.ACTION, key);
    }
}
