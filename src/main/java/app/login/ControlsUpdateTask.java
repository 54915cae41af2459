/*
 * Dropdown callback that turns the selected index into a scale percent and saves it when it
 * differs from the stored value. Any scale other than 100 also forces the toggle checked, and the
 * toggle's model is advanced on every change that gets saved.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;
import app.ui.menu2.ToggleButton2;

public class ControlsUpdateTask implements Dropdown.Callback {
    public final Dropdown slider;
    public final ViewSettings settings;
    public final ToggleButton2 toggle;
    public final SessionCallbacks.OptionsPage screen;

    public ControlsUpdateTask(SessionCallbacks.OptionsPage screen, Dropdown slider, ViewSettings settings, ToggleButton2 toggle) {
        this.screen = screen;
        this.slider = slider;
        this.settings = settings;
        this.toggle = toggle;
    }

    @Override
    public void onSelect() {
        // Each dropdown entry is 5 percent, starting at 25.
        int scale = (this.slider.getSelectedIndex() * 5) + 25;
        // For example, entry 15 gives 15*5+25 = 100. Writing only on a real change avoids
        // needless toggle refreshes.
        if (scale != this.settings.getCount()) {
            this.settings.setScalePercent(scale);
            // At exactly 100 the toggle keeps its current checked state; index 0 gives 25, which
            // checks it.
            if (scale != 100) {
                this.toggle.setChecked(true);
            }
            // Runs on every change that gets saved, including a change back to 100.
            this.toggle.getToggleModel().advance();
        }
    }
}
