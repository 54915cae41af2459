/*
 * Measurer for ToggleButton3 types that also reports a capacity and can be reset.
 */
package app.view.core.control;

public interface Pool<T extends app.ui.menu2.ToggleButton3> extends app.ui.view.Measurer<T> {

    int getCapacity();

    void reset();

}
