/*
 * Button task that, when clicked, opens TranslationOptions for the account held by the enclosing
 * options content.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class ReloadOtherTask extends Button.Task {
    public final OptionsScreen.OptionsContent outer;

    public ReloadOtherTask(OptionsScreen.OptionsContent outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        TranslationOptions.show(OptionsScreen.OptionsContent.getAccount(outer));
    }
}
