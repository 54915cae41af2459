/*
 * On click, removes the nation at the list's checked index from the context and refreshes the
 * screen; if the lookup or removal throws, an alert shows the error and the refresh is skipped.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.Alerts;
import app.ui.menu2.Button;

/**
 * Removes the selected nation and refreshes the screen.
 */
public class TileRemoveAction extends Button.ClickAdapter {

    public final NationsScreen parent;
    public final AppContext context;

    public TileRemoveAction(NationsScreen parent, AppContext context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick() {
        try {
            this.context.removeNation(this.context.getNation(this.parent.getNationList().getCheckedIndex()));
            this.parent.refreshScreen();
        } catch (Exception e) {
            Alerts.show(e);
        }

    }
}
