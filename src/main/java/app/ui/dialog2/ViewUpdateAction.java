/*
 * Copies a checkbox view's checked state into a keyboard flag whenever the view is clicked.
 */
package app.ui.dialog2;

import app.input.Keyboard;
import app.ui.menu2.ToggleButton2;

/** A toggle action for checkbox items. */
public class ViewUpdateAction extends ToggleButton2.CheckedAdapter {

    public final KeyboardOptionsListener owner;
    public final ToggleButton2 view;

    public ViewUpdateAction(KeyboardOptionsListener owner, ToggleButton2 view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick() {
        // The flag is set through a static setter, so it is not tied to this view instance; owner
        // is not read here.
        Keyboard.KeyboardFlags.setEnabledFirst(view.isChecked());
    }
}
