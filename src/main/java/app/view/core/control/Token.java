package app.view.core.control;

/**
 * Adds fire and getSize to Measurer for a Button.
 */
public interface Token<T extends app.ui.menu2.Button> extends app.ui.view.Measurer<T> {

    public void fire();

    int getSize();

}
