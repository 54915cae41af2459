/*
 * Dropdown callback shared by all five Cron selectors; every selection is turned into a change
 * notice on the model's listener.
 */
package app.ui.dialog2;

import app.ui.menu2.Dropdown;

public class CronRefreshListener implements Dropdown.Callback {

    public final CronView.CronViewModelImpl controller;

    public CronRefreshListener(CronView.CronViewModelImpl controller) {
        this.controller = controller;
    }

    public void onSelect() {
        // Reads the listener when the selection happens rather than at construction, so it reaches
        // whatever setListener stored last.
        CronView.CronViewModelImpl.listenerOf(this.controller).onChanged();
    }


}
