/*
 * Holder narrowed to SwitchControl types, adding nothing to its control layouter contract.
 */
package app.view.core.event;

public interface Splitter<T extends app.ui.control.SwitchControl> extends Holder<T> {}
