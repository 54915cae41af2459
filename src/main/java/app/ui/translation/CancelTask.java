/*
 * Button task that, when clicked, calls the content listener fetched from the enclosing options
 * content.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class CancelTask extends Button.Task {
    public final OptionsScreen.OptionsContent outer;

    public CancelTask(OptionsScreen.OptionsContent outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        OptionsScreen.OptionsContent.getContentListener(outer).call();
    }
}
