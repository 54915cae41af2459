/*
 * Holder from the event package, narrowed to TextInput types, with no added members.
 */
package app.view.core.control;

public interface Joiner<T extends app.ui.menu2.TextInput> extends app.view.core.event.Holder<T> {}
