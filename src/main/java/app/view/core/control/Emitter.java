/*
 * Tracker for ToggleButton types that adds a single no-argument emit action.
 */
package app.view.core.control;

public interface Emitter<T extends app.ui.menu2.ToggleButton> extends app.ui.view.Tracker<T> {

    void emit();

}
