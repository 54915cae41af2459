/*
 * Factory handed out by InventoryBuyViewType; create builds an InventoryBuyScreenImpl on the given
 * form context.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class InventoryBuyViewFactory extends InventoryBuyScreen.InventoryBuyScreenType {
    /**
     * The type argument is not kept.
     */
    public InventoryBuyViewFactory(InventoryBuyViewType type) {
        super();

    }

    @Override
    public InventoryBuyScreen.InventoryBuyScreenBase create(FormContext context) {
        return new InventoryBuyScreen.InventoryBuyScreenImpl(context);
    }
}
