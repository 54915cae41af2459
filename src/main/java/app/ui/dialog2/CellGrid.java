/*
 * Wraps a grid of colour cells in a forwarding view whose behaviour lives in a peer obtained from
 * a wrapper cache by key. CellGrid passes column and cell settings to its CellGridPeer. On
 * construction it gives the peer an IntValueRelay built on itself, so selections made in the peer
 * can reach the grid's own SelectionListener. CellGridModel is the peer built by the factory shown
 * here. It stores the cell values, the column field, the press state and the hovered value, and
 * its GridView reads and updates that state as the visible widget.
 */
package app.ui.dialog2;

import app.color.Palette2;
import app.ui.layout.ContentLayout;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class CellGrid extends ForwardingView {
    public SelectionListener listener;

    public CellGrid() {
        // Obtains the peer from the default cache by CellGridPeer.TYPE. The cast holds because
        // that key's factory, CellGridProvider, returns a CellGridPeer.
        this((CellGridPeer) WrapperHost.defaultCache.obtain(CellGridPeer.TYPE));
    }

    /**
     * Static accessor for the grid's listener; it returns null until setListener is called.
     */
    public static SelectionListener getListener(CellGrid cellGrid) {
        return cellGrid.listener;
    }

    public CellGrid(CellGridPeer cellGridPeer) {
        // Uses column value 0 and Palette2.paletteCopy as the cell grid by default.
        this(cellGridPeer, 0, Palette2.paletteCopy);
    }

    public CellGrid(CellGridPeer cellGridPeer, int n, int[][] colorGrid) {
        super(cellGridPeer);

        setColumns(n);
        setCells(colorGrid);
        // Installed after columns and cells are set, so the peer's listener points back at this
        // fully configured grid.
        cellGridPeer.setListener(new IntValueRelay(this));
    }

    public CellGrid setListener(SelectionListener selectionListener) {
        listener = selectionListener;
        return this;
    }

    public void setColumns(int n) {
        // Goes to the peer. In CellGridModel this writes the same field that GridView uses for the
        // committed cell value.
        getPeer().setColumns(n);
    }

    public void setCells(int[][] colorGrid) {
        getPeer().setCells(colorGrid);
    }

    public int getColumns() {
        return getPeer().getColumns();
    }

    public CellGridPeer getPeer() {
        return (CellGridPeer) super.getHost();
    }


    public interface SelectionListener {
        void onCellSelected(int i);
    }


    public abstract static class CellGridFactory implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return CellGridPeer.TYPE;
        }
    }

    public abstract static class CellGridPeer extends ForwardingWrapper
    {
        /**
         * Key for obtaining cell-grid peers from a cache. Its factory is CellGridProvider, which
         * builds CellGridModel.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new CellGridType();

        public CellGridPeer(WrapperHost.WrapperCache cache)
        {
            super(cache);
        }

        public abstract void setColumns(int n);
        public abstract void setListener(CellGrid.CellGridPeer.CellListener cellListener);
        public abstract void setCells(int[][] colorGrid);
        public abstract int getColumns();

        public interface CellListener {
            void onCellSelected(int i);
        }
    }



    public static class CellGridModel extends CellGridPeer  {
        public ContentLayout view;
        /**
         * Cell values indexed as [row][column]. GridView treats 0 as an empty cell that can be
         * neither hovered nor picked.
         */
        public int[][] cells;
        /**
         * Null when no cell is hovered or pressed. GridView sets ROLLOVER or PRESSED and clears
         * the state on commit, cancel or invalidate.
         */
        public CellGridModel.CellState state;
        /**
         * Written by both setColumns and setColumnCount. GridView stores the committed cell value
         * here and outlines every cell equal to it.
         */
        public int columns;
        public CellGridPeer.CellListener listener;
        /**
         * Value of the hovered or pressed cell, or 0 when there is none. GridView highlights it
         * only while state is non-null.
         */
        public int selectedValue;

        public CellGridModel(WrapperHost.WrapperCache cache) {
            super(cache);
            state = null;
            selectedValue = 0;
            // The view keeps a reference back to this model, so both work on the same state
            // fields.
            view = new GridView(this);
        }

        public int[][] getCells() {
            return cells;
        }

        public CellGridModel.CellState getState() {
            return state;
        }

        public int getSelectedValue() {
            return selectedValue;
        }

        public int getColumnCount() {
            return columns;
        }

        public CellGridPeer.CellListener getListener() {
            return listener;
        }

        public void setState(CellGridModel.CellState cellState) {
            state = cellState;
        }

        public void setColumnCount(int n) {
            columns = n;
        }

        public void setSelectedValue(int value) {
            selectedValue = value;
        }

        @Override
        public void setColumns(int n) {
            columns = n;
        }

        @Override
        public void setListener(CellGridPeer.CellListener cellListener) {
            listener = cellListener;
        }

        @Override
        public void setCells(int[][] colorGrid) {
            // Keeps the array reference as given, without copying, so later writes to the array
            // show up in the grid.
            cells = colorGrid;
        }

        @Override
        public int getColumns() {
            return columns;
        }

        @Override
        public Widget getDelegate() {
            return view;
        }

        public enum CellState {
            ROLLOVER,
            PRESSED;

            /**
             * Cached result of values(), so callers need not allocate a new array on each lookup.
             */
            public static final CellGridModel.CellState[] VALUES = values();
        }
    }
}
