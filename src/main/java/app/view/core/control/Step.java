/*
 * Scroller from app.ui.view for ToggleButton2 types, adding one advance action.
 */
package app.view.core.control;

public interface Step<T extends app.ui.menu2.ToggleButton2> extends app.ui.view.Scroller<T> {

    void advance();

}
