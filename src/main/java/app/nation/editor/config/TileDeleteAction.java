/*
 * On click, opens a NationEditDialog for the nation at the list's checked index, with a
 * TileRefreshCallbackAdapter that refreshes the parent screen once the dialog closes.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Opens the nation edit dialog with a refresh callback for tile changes.
 */
public class TileDeleteAction extends Button.ClickAdapter {

	public final NationsScreen parent;
    public final AppContext context;

    public TileDeleteAction(NationsScreen parent, AppContext context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().setActivePanel(new NationEditDialog(new TileRefreshCallbackAdapter(this), this.context, this.context.getNation(this.parent.getNationList().getCheckedIndex())));
    }
}
