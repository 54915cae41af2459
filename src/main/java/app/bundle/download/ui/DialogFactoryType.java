/*
 * Option type used as PackSheetDialogBase.TYPE; each createFactory call returns a new
 * DialogFactory2 bound to it.
 */
package app.bundle.download.ui;

public final class DialogFactoryType extends app.ui.widget.wrapper.Forms.Options.OptionType {

    @Override
    public app.bundle.download.ui.PackSheetDialog.PackSheetDialogFactory createFactory() {
        return new app.bundle.download.ui.DialogFactory2(this);
    }
}
