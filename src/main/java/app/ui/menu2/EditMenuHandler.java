/*
 * Turns a choice in the edit menu into the matching editor command. Indexes 0 to 4 follow the
 * order in which EditMenu adds Cut, Copy, Paste, Delete and Select All, so reordering those items
 * needs the same change here; unknown indexes are only logged.
 */
package app.ui.menu2;

import app.logging.Logs;
import app.ui.control.MenuView;

public class EditMenuHandler extends MenuView.DefaultListener
{

    public final TextEditor.EditMenu menu;

    public final TextEditor editor;

    public EditMenuHandler(TextEditor.EditMenu menu, TextEditor editor)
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
                this.editor.cut();
                break;
            case 1:
                this.editor.copy();
                break;
            case 2:
                this.editor.paste();
                break;
            case 3:
                this.editor.delete();
                break;
            case 4:
                this.editor.selectAll();
                break;
            default:
                Logs.error("Index " + index + " not implemented.");
        }
    }

}
