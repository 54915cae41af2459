/*
 * Factory for the inventory screen type. create always builds an InventoryScreenImpl on
 * Forms.DEFAULT; it does not use the given context or the owner it keeps.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import store.purchase.ui.InventoryScreen.InventoryScreenBase;
import store.purchase.ui.InventoryScreen.InventoryScreenImpl;
import store.purchase.ui.InventoryScreen.InventoryScreenType;

public class InventoryScreenTypeFactory extends InventoryScreenType {
    public final InventoryScreenTypeImpl owner;

    public InventoryScreenTypeFactory(InventoryScreenTypeImpl parent) {
        this.owner = parent;
    }

    @Override
    public InventoryScreenBase create(FormContext context) {
        return new InventoryScreenImpl();
    }
}
