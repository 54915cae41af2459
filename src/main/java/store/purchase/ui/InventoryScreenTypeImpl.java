/*
 * Option type behind InventoryScreenBase.TYPE: each createFactory call returns a new
 * InventoryScreenTypeFactory bound to this type.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.purchase.ui.InventoryScreen.InventoryScreenType;

public final class InventoryScreenTypeImpl extends OptionType {
    @Override
    public InventoryScreenType createFactory() {
        return new InventoryScreenTypeFactory(this);
    }
}
