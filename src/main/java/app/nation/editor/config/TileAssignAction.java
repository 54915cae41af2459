/*
 * On click, looks up the nation at the list's checked index, calls addNationFlag with true for it,
 * then refreshes the parent screen so the list shows the change.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.menu2.Button;

/**
 * Sets the flag of the selected nation and refreshes the screen.
 */
public class TileAssignAction extends Button.ClickAdapter {

    public final AppContext context;
    public final NationsScreen parent;

    public TileAssignAction(NationsScreen parent, AppContext context) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public void onClick() {
        this.context.addNationFlag(this.context.getNation(this.parent.getNationList().getCheckedIndex()), true);
        this.parent.refreshScreen();
    }
}
