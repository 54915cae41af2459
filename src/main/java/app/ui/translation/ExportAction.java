/*
 * Button handler that starts a translation export by opening a file selector from the locale
 * management view.
 */
package app.ui.translation;

import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.menu2.Button;

public class ExportAction extends Button.Handler {
    public final ManageLocalesScreen.ManageLocalesView owner;

    public ExportAction(ManageLocalesScreen.ManageLocalesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        FileSelectorDialog data = new FileSelectorDialog(
                ManageLocalesScreen.ManageLocalesView.getLocale(this.owner).getDialog().getFolder(), null);
        // The file dialog opens in the folder last used; its selection is handled by ExportCallback.
        data.setOkEnabled(false);
        // The OK button starts disabled before the dialog is shown and given its callback.
        data.setVisibleState(true);
        data.setCallback(new ExportCallback(this));
        // The dialog is attached to the shared cached panel only after the callback is set, so it
        // is fully configured when attached.
        LayoutFactory.getCachedPanel().attach(data);
    }
}
