/*
 * Factory for the CellGridPeer.TYPE key: each create call builds a new CellGridModel bound to the
 * given cache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class CellGridProvider extends CellGrid.CellGridFactory {
    public CellGridProvider(CellGridType type) {
        owner = type;
    }

    public final CellGridType owner;

    @Override
    public CellGrid.CellGridPeer create(WrapperHost.WrapperCache modelCache) {
        return new CellGrid.CellGridModel(modelCache);
    }
}
