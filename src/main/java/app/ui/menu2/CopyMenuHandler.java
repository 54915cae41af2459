/*
 * Handles the one item of the copy menu that a disabled editor shows. Item 0 puts the editor's
 * whole text on the application clipboard, with each character swapped for the password mask when
 * one is set; any other index is only logged.
 */
package app.ui.menu2;

import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.StringUtils;
import app.ui.control.MenuView;

public class CopyMenuHandler extends MenuView.DefaultListener
{

    public final TextEditor.CopyMenu menu;

    public final TextEditor editor;

    public CopyMenuHandler(TextEditor.CopyMenu menu, TextEditor editor)
    {
        this.menu = menu;
        this.editor = editor;
    }

    @Override
    public void onSelect(int index)
    {
        switch (index)
        {
            case 0:
                CharSequence text = this.editor.getText();
                // A null text (after setText(null)) copies nothing, while an empty one still puts
                // an empty string on the clipboard.
                if (text != null)
                {
                    if (this.editor.getPasswordMask() != '\0')
                    {
                        text = StringUtils.repeat(this.editor.getPasswordMask(), text.length());
                    }
                    AppContext.getInstance().getClipboard().setText(text.toString());
                }
                break;
            default:
                Logs.error("Index " + index + " not implemented.");
        }
    }

}
