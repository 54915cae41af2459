/*
 * Single-child layout whose delegate is a Grid. The constructors without a Grid, and attach, get a
 * fresh one from createScrollGrid, from the shared ViewModel instance or from the given model.
 * getLayout and getDelegate both return the delegate cast to Grid.
 */
package app.ui.layout.split;

import app.ui.container.Widget;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.state.Grid;
import app.view.core.state.Row;

public class SingleChildFrameLayout extends SingleChildLayout {

    public SingleChildFrameLayout() {
        this(ViewModel.Holder.getInstance().createScrollGrid());
    }

    public SingleChildFrameLayout(Grid layout) {
        super(layout);
    }

    public SingleChildFrameLayout(Widget child) {
        this(ViewModel.Holder.getInstance().createScrollGrid(), child);
    }

    public SingleChildFrameLayout(Grid layout, Widget child) {
        super(layout, child);
    }

    @Override
    public void attach(ViewModel model) {
        attach(model, model.createScrollGrid());
    }

    @Override
    public Layouter getLayout() {
        return getTypedDelegate();
    }

    @Override
    public Row getDelegate() {
        return getTypedDelegate();
    }

    public Grid getTypedDelegate() {
        return (Grid) super.getDelegate();
    }
}
