/*
 * Factory that the FileSelectorType key creates. It keeps that key and builds a new
 * FileSelectorDialogImpl bound to the given cache on each create call.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogBase;
import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogImpl;
import app.ui.dialog2.FileSelectorDialog.FileSelectorDialogType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class FileSelectorFactory extends FileSelectorDialogType {
    public final FileSelectorType type;

    public FileSelectorFactory(FileSelectorType type) {
        this.type = type;
    }

    @Override
    public FileSelectorDialogBase create(WrapperCache cache) {
        return new FileSelectorDialogImpl(cache);
    }
}
