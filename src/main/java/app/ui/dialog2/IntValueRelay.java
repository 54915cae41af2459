/*
 * Passes a selected cell index from the grid peer on to the CellGrid's listener, and skips it when
 * none is set.
 */
package app.ui.dialog2;

public class IntValueRelay implements CellGrid.CellGridPeer.CellListener {

    public final CellGrid holder;

    public IntValueRelay(CellGrid holder) {
        this.holder = holder;
    }

    public void onCellSelected(int cell) {
        if (CellGrid.getListener(this.holder) != null) CellGrid.getListener(this.holder).onCellSelected(cell);
    }

}
