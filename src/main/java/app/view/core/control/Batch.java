/*
 * Sizer for LabelText types that also reports a total through getTotal.
 */
package app.view.core.control;

public interface Batch<T extends app.ui.menu2.LabelText> extends app.ui.view.Sizer<T> {

    int getTotal();

}
