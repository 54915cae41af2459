/*
 * Key type for cell-grid peers; its factory is a CellGridProvider bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class CellGridType extends WrapperHost.Wrapper.WrapperKey {

    @Override
    public CellGrid.CellGridFactory createFactory() {
        return new CellGridProvider(this);
    }
}
