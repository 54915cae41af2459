/*
 * Factory that the ToolbarType key creates. It keeps that key and builds a new TextEntryPanel
 * bound to the given cache on each create call.
 */
package app.ui.dialog2;

import app.ui.dialog2.TextEntryDialog.TextEntryBase;
import app.ui.dialog2.TextEntryDialog.TextEntryPanel;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ToolbarFactory extends TextEntryDialog.TextEntryTypeProvider {
    public final ToolbarType type;

    public ToolbarFactory(ToolbarType type) {
        this.type = type;
    }

    @Override
    public TextEntryBase create(WrapperCache cache) {
        return new TextEntryPanel(cache);
    }
}
