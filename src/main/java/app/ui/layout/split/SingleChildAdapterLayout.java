/*
 * Single-child layout whose delegate is a Column, and attaching without a host builds one with the
 * model's createPopupHost. When the inherited child lookup finds nothing, a point inside this
 * widget's own width and height returns the widget itself, and a point outside returns null.
 */
package app.ui.layout.split;

import app.ui.container.Widget;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.state.Column;
import app.view.core.state.Row;

public class SingleChildAdapterLayout extends SingleChildLayout {

    public SingleChildAdapterLayout(Column layout) {
        super(layout);
    }

    public SingleChildAdapterLayout(Column layout, Widget child) {
        super(layout, child);
    }

    @Override
    public void attach(ViewModel model) {
        attach(model, model.createPopupHost());
    }

    @Override
    public Widget getChild(int x, int y) {
        Widget child = super.getChild(x, y);
        if (child == null) {
            if (x >= 0 && y >= 0 && x < getW() && y < getHeight()) {
                return this;
            } else {
                return null;
            }
        }
        return child;
    }

    @Override
    public Layouter getLayout() {
        return getTypedDelegate();
    }

    @Override
    public Row getDelegate() {
        return getTypedDelegate();
    }

    /**
     * getLayout and getDelegate both return this cast, which throws ClassCastException if the
     * delegate held is not a Column.
     */
    public Column getTypedDelegate() {
        return (Column) super.getDelegate();
    }
}
