/*
 * Sizer for TextEditor types with index operations pick, shift and toggle that each return an int,
 * plus size, reset, a text layout and a handle timer.
 */
package app.view.core.control;

public interface Stack<T extends app.ui.menu2.TextEditor> extends app.ui.view.Sizer<T> {

    public interface HandleTimer extends app.view.core.event.Timer {}

    public int pick(int index, boolean previous);

    public int shift(int source, int target);

    public int toggle(int index, boolean compact);

    public int getSize();

    public void reset();

    public font.bitmap.TextLayout getTarget();

    public HandleTimer getHandle();

    // The names the renderers implement these parts by.
    public interface Handle extends HandleTimer {}
}
