/*
 * Measurer for LinkLabel types that adds two counts, a link tint, range formatting and reset.
 */
package app.view.core.control;

public interface Feed<T extends app.ui.menu2.LinkLabel> extends app.ui.view.Measurer<T> {

    public int getFirstCount();

    public int getSecondCount();

    public int getLinkTint();

    public String formatRange(int start, int end);

    public void reset();

}
