/*
 * Draws and drives a colour grid whose data and interaction state all live in a CellGridModel.
 * Sizes come from the grid's row and column counts. Touch and motion points are mapped to a cell
 * by dividing the view into equal cells, and the resulting hover, press and commit steps update
 * the model's state, hovered value and committed value. On commit, the model's listener receives
 * the picked cell value, and attach then paints the grid from that same state.
 */
package app.ui.dialog2;

import app.feature.capture.Recordable;
import app.input.TouchGesture;
import app.ui.layout.ContentLayout;
import app.ui.state.ActivationState;

public class GridView extends ContentLayout {
    public final CellGrid.CellGridModel model;

    public GridView(CellGrid.CellGridModel model) {
        super();
        this.model = model;
    }

    @Override
    public int measureWidth(int i) {
        // Width for a given height i that keeps the cells' aspect: columns * i / rows with integer
        // division. For 2 rows of 4 columns, i = 50 gives 100. Returns 0 when no cells are set.
        return model.getCells() != null ? model.getCells()[0].length * i / model.getCells().length : 0;
    }

    @Override
    public int measureHeight(int i) {
        // Height for a given width i: rows * i / columns, so 2 rows of 4 columns at i = 100 give
        // 50. Returns 0 without cells.
        return model.getCells() != null ? model.getCells().length * i / model.getCells()[0].length : 0;
    }

    @Override
    public int getContext() {
        // 25 for each row, or 0 without cells.
        return model.getCells() != null ? model.getCells().length * 25 : 0;
    }

    @Override
    public int getMeasuredHeight() {
        // 25 for each column, taking the column count from the length of the first row.
        return model.getCells() != null ? model.getCells()[0].length * 25 : 0;
    }

    @Override
    public boolean hitTest(int x, int y) {
        return x >= 0 && y >= 0 && x < getW() && y < getHeight();
    }

    @Override
    public void invalidate() {
        // Drops any hover or press but leaves the committed value in place.
        model.setState(null);
        model.setSelectedValue(0);
    }

    @Override
    public boolean isClickable() {
        return (getState() != ActivationState.DISABLED);
    }

    @Override
    public boolean dispatchTouch(boolean ignore0, boolean ignore1, int i, int i1, TouchGesture touchGesture) {
        if (getState() != ActivationState.DISABLED) {
            // Maps the point to a cell by equal division. In a 200 by 100 view with 2 rows of 4
            // columns, cells are 50 by 50, so the point (130, 60) falls in column 2, row 1.
            int columnWidth = getW() / model.getCells()[0].length;
            int rowHeight = getHeight() / model.getCells().length;
            int column = i / columnWidth;
            int row = i1 / rowHeight;

            // Negative points, and points past the last column or row left by rounding the cell
            // size down, map to 0, which counts as no cell.
            int colorValue = (column >= 0 && column < model.getCells()[0].length && row >= 0 && row < model.getCells().length) ? model.getCells()[row][column] : 0;

            if ((hitTest(i, i1)) && (colorValue != 0)) {
                // When not yet pressed, either flag being true starts a press; otherwise the cell
                // is only hovered. In both cases its value becomes the highlighted one, and a
                // repeated hover just moves the highlight.
                if (model.getState() != CellGrid.CellGridModel.CellState.PRESSED) {
                    if ((ignore0 || ignore1)) {
                        model.setState(CellGrid.CellGridModel.CellState.PRESSED);
                    } else {
                        model.setState(CellGrid.CellGridModel.CellState.ROLLOVER);
                    }
                    model.setSelectedValue(colorValue);
                } else if ((!ignore0) && (!ignore1)) {
                    // Released over a cell while pressed: commit the selection.
                    model.setState(null);
                    model.setSelectedValue(0);
                    // The committed value goes into the column field, which attach compares
                    // against every cell to draw the outline.
                    model.setColumnCount(colorValue);
                    if (model.getListener() != null) {
                        model.getListener().onCellSelected(colorValue);
                    }
                }
            } else if (model.getState() == CellGrid.CellGridModel.CellState.PRESSED) {
                model.setState(null);
                model.setSelectedValue(0);
            }

            // Consumes the event whenever the view is enabled, whether or not a cell was hit.
            return true;
        } else {
            // While disabled, clears any hover or press and does not consume the event.
            model.setState(null);
            model.setSelectedValue(0);
            return false;
        }
    }

    @Override
    public boolean dispatchMotion(int ignore0, boolean ignore1, float ignore2, int i, int i1, TouchGesture touchGesture) {
        if (getState() != ActivationState.DISABLED) {
            int columnWidth = getW() / model.getCells()[0].length;
            int rowHeight = getHeight() / model.getCells().length;
            int column = i / columnWidth;
            int row = i1 / rowHeight;

            int colorValue = (column >= 0 && column < model.getCells()[0].length && row >= 0 && row < model.getCells().length) ? model.getCells()[row][column] : 0;

            if ((hitTest(i, i1)) && (colorValue != 0)) {
                if (model.getState() != CellGrid.CellGridModel.CellState.PRESSED) {
                    // Uses the same cell mapping as dispatchTouch, but the pointer count decides
                    // what happens. Any pointer down starts a press, and no pointer clears a
                    // hover. Reaching zero pointers while pressed commits the cell.
                    if (touchGesture.getPointerCount() > 0) {
                        model.setState(CellGrid.CellGridModel.CellState.PRESSED);
                        model.setSelectedValue(colorValue);
                    } else {
                        model.setState(null);
                        model.setSelectedValue(0);
                    }
                } else if (touchGesture.getPointerCount() == 0) {
                    model.setState(null);
                    model.setSelectedValue(0);
                    model.setColumnCount(colorValue);
                    if (model.getListener() != null) {
                        model.getListener().onCellSelected(colorValue);
                    }
                }
            } else if (model.getState() == CellGrid.CellGridModel.CellState.PRESSED) {
                model.setState(null);
                model.setSelectedValue(0);
            }

            return true;
        } else {
            model.setState(null);
            model.setSelectedValue(0);
            return false;
        }
    }

    @Override
    public void attach(Recordable recordable) {
        if (model.getCells() != null) {
            int viewWidth = getW();
            int viewHeight = getHeight();
            // Cell size in whole pixels; leftover pixels at the right and bottom edges are not
            // painted.
            int columnWidth = viewWidth / model.getCells()[0].length;
            int rowHeight = viewHeight / model.getCells().length;

            for (int i = 0; i < model.getCells().length; i++) {
                for (int j = 0; j < model.getCells()[0].length; j++) {
                    // Outlines each cell whose value equals the committed one, so a colour that
                    // appears in several cells gets every one of them outlined.
                    if (model.getColumnCount() == model.getCells()[i][j]) {
                        recordable.drawRect(j * columnWidth, i * rowHeight, columnWidth, rowHeight, -1);
                    }
                    // Then paints the hover or press highlight, which also matches cells by value
                    // rather than by position.
                    if (model.getState() != null && (model.getSelectedValue() == model.getCells()[i][j])) {
                        recordable.drawRect(j * columnWidth, i * rowHeight, columnWidth, rowHeight, -1593835521);
                    }
                    // The cell colour is drawn last, inset by 1 pixel on each side, so the two
                    // full-size rectangles show only as a 1-pixel frame. For example, 50 by 50
                    // cells get a 48 by 48 fill at (j*50+1, i*50+1).
                    recordable.drawRect(j * columnWidth + 1, i * rowHeight + 1, columnWidth - 2, rowHeight - 2, model.getCells()[i][j]);
                }
            }
        }
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
    }
}
