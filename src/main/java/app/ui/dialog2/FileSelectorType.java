/*
 * Key whose createFactory returns a new FileSelectorFactory that holds this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogType;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class FileSelectorType extends WrapperKey {
    @Override
    public FileSelectorDialogType createFactory() {
        return new FileSelectorFactory(this);
    }
}
