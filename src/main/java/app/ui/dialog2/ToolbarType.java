/*
 * Key whose createFactory returns a new ToolbarFactory that holds this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ToolbarType extends WrapperKey {
    @Override
    public TextEntryDialog.TextEntryTypeProvider createFactory() {
        return new ToolbarFactory(this);
    }
}
