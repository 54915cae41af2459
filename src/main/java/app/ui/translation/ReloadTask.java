/*
 * Button task that, when clicked, opens StatisticsScreen for the item currently selected in the
 * enclosing options content.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class ReloadTask extends Button.Task {
    public final OptionsScreen.OptionsContent outer;

    public ReloadTask(OptionsScreen.OptionsContent outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        StatisticsScreen.show(OptionsScreen.OptionsContent.getSelectedItem(outer));
    }
}
