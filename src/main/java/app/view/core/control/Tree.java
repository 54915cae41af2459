/*
 * Selector for ButtonGroup2 types providing an orientation-aware layouter for its item list and a
 * measurer for its radio buttons, shaped like Group but without second names.
 */
package app.view.core.control;

public interface Tree<T extends app.ui.menu2.ButtonGroup2> extends app.ui.view.Selector<T> {

    public interface ItemLayouter extends app.ui.view.base.BaseLayouter<app.ui.menu2.ButtonGroup2.ItemList> {
        app.mesh.layout.Orientation getOrientation();
    }

    public interface ButtonMeasurer extends app.ui.view.Measurer<app.ui.menu2.ButtonGroup2.RadioButton> {
        public void measure();
    }

    public ItemLayouter getItemLayouter();

    public ButtonMeasurer getButtonMeasurer();

}
