/*
 * Counterpart of TileAssignAction: on click, calls addNationFlag with false for the nation at the
 * list's checked index, then refreshes the parent screen.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.menu2.Button;

/**
 * Clears the flag of the selected nation and refreshes the screen.
 */
public class TileUnassignAction extends Button.ClickAdapter {

    public final AppContext context;
    public final NationsScreen parent;

    public TileUnassignAction(NationsScreen parent, AppContext context) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public void onClick() {
        this.context.addNationFlag(this.context.getNation(this.parent.getNationList().getCheckedIndex()), false);
        this.parent.refreshScreen();
    }
}
