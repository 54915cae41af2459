/*
 * Builds the concrete pack sheet dialog. DialogFactoryType hands itself to this factory, and
 * create returns a new PackSheetDialogImpl bound to the given form context.
 */
package app.bundle.download.ui;

public class DialogFactory2 extends app.bundle.download.ui.PackSheetDialog.PackSheetDialogFactory {

    public final app.bundle.download.ui.DialogFactoryType type;

    public DialogFactory2(app.bundle.download.ui.DialogFactoryType type) {
        this.type = type;
    }

    @Override
    public app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase create(app.ui.widget.wrapper.Forms.FormContext context) {
        return new app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl(context);
    }
}
