/*
 * Layouter for TextLabel2 types reporting a vertical and a horizontal alignment.
 */
package app.view.core.control;

public interface Slot<T extends app.ui.menu2.TextLabel2> extends app.ui.view.Layouter<T> {

    app.mesh.layout.VerticalAlign getFirstSlot();

    app.mesh.layout.HorizontalAlign getLastSlot();

}
