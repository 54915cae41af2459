/*
 * Binder and Consumer for ContainerWidget types, plus a compare taking two ints.
 */
package app.view.core.control;

public interface Timeline<T extends app.ui.menu2.ContainerWidget> extends app.ui.view.Binder<T>, Consumer<T> {

    boolean compare(int number, int amount);

}
