/*
 * Filter for AbstractPanel types that exposes its value as an Animation.
 */
package app.view.core.event;

public interface Counter<T extends app.ui.control.AbstractPanel> extends app.ui.view.Filter<T> {

    public animation.Animation getCounterValue();

}
