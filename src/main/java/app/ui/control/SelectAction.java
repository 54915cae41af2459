/*
 * Click adapter that links an inner button to its ButtonControl: on click it refreshes the owner
 * and then calls the owner's current ClickListener, if one is set.
 */
package app.ui.control;

import app.ui.menu2.Button;

public class SelectAction extends Button.ClickAdapter {
    /**
     * Non-static outer reference.
     */

    public final ButtonControl owner;


    public SelectAction(ButtonControl control) {
        super();
        this.owner = control;
    }


    @Override
    public void onClick() {
        // The refresh runs before the listener, so the callback sees the refreshed control;
        // ButtonControl skips the refresh while idle.
        owner.refresh();
        ButtonControl.ClickListener listener2 = owner.getCallback();
        if (listener2 != null) {
            listener2.onClick();
        }
    }
}
