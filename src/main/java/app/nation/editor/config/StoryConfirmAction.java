/*
 * On click, opens a NationEditDialog with null where TileDeleteAction passes the selected nation,
 * plus a ConfirmCallbackAdapter that refreshes this parent NationsScreen when the dialog closes.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Opens the nation edit dialog with a confirmation callback.
 */
public class StoryConfirmAction extends Button.ClickAdapter {

    public final NationsScreen parent;
    public final AppContext context;

    public StoryConfirmAction(NationsScreen parent, AppContext context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().setActivePanel(new NationEditDialog(new ConfirmCallbackAdapter(this), this.context, null));
    }
}
