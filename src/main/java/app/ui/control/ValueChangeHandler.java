/*
 * Visibility listener for a panel: becoming visible calls the owner's onShow, and becoming hidden
 * marks the owner idle through AbstractPanel.setIdle.
 */
package app.ui.control;

import app.layout.wrap.ZoomOverlayGroup;

public class ValueChangeHandler
        implements ZoomOverlayGroup.VisibilityListener {

    /**
     * Non-static outer reference.
     */

    public final AbstractPanel owner;


    public ValueChangeHandler(AbstractPanel control) {
        this.owner = control;
    }


    @Override
    public void onVisibilityChanged(boolean item) {
        if (item) {
            owner.onShow();
        } else {
            AbstractPanel.setIdle(owner, true);
        }
    }

}
