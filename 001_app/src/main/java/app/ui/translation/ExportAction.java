package app.ui.translation;

import app.dialog.ProductInfo;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.Contexts;

public class ExportAction extends Button.Handler {
    public final ManageLocalesScreen.ManageLocalesView owner;

    public ExportAction(ManageLocalesScreen.ManageLocalesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ProductInfo data = new ProductInfo((ProductInfo.Kind)((Contexts.ServiceContext)this.owner).getStyle(ProductInfo.Kind.DEFAULT),
                ManageLocalesScreen.ManageLocalesView.getSettings(this.owner).getPreferences().getLastDirectory());
        // The dialog is added disabled but visible; its selection is handled by ExportCallback.
        data.setEnabled(false);
        data.setVisible(true);
        data.setCallback(new ExportCallback(this));
        LayoutFactory.getCachedPanel().setActivePanel(data);
    }
}
