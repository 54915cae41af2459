/*
 * Base class for dialogs that act on the board. It passes the listener, size and title to the
 * positioned widget and keeps the board host so subclasses can query owner and member data.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.ui.PositionedWidget;

public abstract class ActionDialog extends PositionedWidget
{
    public ActionDialog(BoardHost ctx, DialogListener listener, CharSequence title)
    {
        // The default size is 400 by 290.
        this(ctx, listener, title, 400, 290);
    }

    public ActionDialog(BoardHost ctx, DialogListener listener, CharSequence title, int width, int height)
    {
        super(listener, width, height, title);
        this.context = ctx;
    }

    public BoardHost context;

    public interface DialogListener extends Callback
    {
    }
}
