/*
 * Selector for ButtonGroup types that hands out two helpers: a measurer for its buttons with its
 * own measure call, and an orientation-aware layouter for its item models. Item and Renderer are
 * second names for those two helper types.
 */
package app.view.core.control;

public interface Group<T extends app.ui.menu2.ButtonGroup> extends app.ui.view.Selector<T> {

    public interface ButtonMeasurer extends app.ui.view.Measurer<app.ui.menu2.ButtonGroup.Button> { public void measure(); }
    public interface ItemLayouter extends app.ui.view.base.BaseLayouter<app.ui.menu2.ButtonGroup.ItemModel> {
        app.mesh.layout.Orientation getOrientation();
    }

    public ButtonMeasurer getButtonMeasurer();

    public ItemLayouter getItemLayouter();

    // The names the renderers implement these parts by.
    public interface Item extends ItemLayouter {}
    public interface Renderer extends ButtonMeasurer {}
}
