/*
 * Turns a label into a username field that can open a copy menu. A selecting touch inside the
 * field shows the menu in the profile content's layout, at the touch point moved by the username
 * field's position. Other touches and motions inside the field go to the label's own handling.
 */
package app.clan.ui;

import app.input.TouchGesture;
import app.ui.container.BaseWidget;
import app.ui.container.Component;
import app.ui.control.MenuView;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class ClipboardCopyField extends LabelText
{
    public final UserProfileDialog.UserProfileContent form;
    public final MenuView menu;

    public ClipboardCopyField(UserProfileDialog.UserProfileContent form, Batch batch, MenuView menu)
    {
        super(batch);

        this.form = form;
        this.menu = menu;
    }

    @Override
    public boolean dispatchTouch(boolean status, boolean select, int x, int y, TouchGesture guesture)
    {
        if (hitTest(x, y))
        {
            // A selecting touch places the menu at the username field's left and top plus the
            // local touch coordinates, which turns field-relative points into layout points: a
            // field at left 130 and top 40, touched at 12,5, shows the menu at 142,45.
            if (select)
            {
                ((Component) UserProfileDialog.UserProfileContent.getLayoutOf(form)).layoutAt(menu, ((BaseWidget) UserProfileDialog.UserProfileContent.getUsernameField(form)).getLeft()+x, ((BaseWidget) UserProfileDialog.UserProfileContent.getUsernameField(form)).getTop()+y);
                return true;
            }
            else
            {
                return super.dispatchTouch(status, select, x, y, guesture);
            }
        }
        return false;
    }

    @Override
    public boolean hitTest(int x, int y)
    {
        // Bounds are local: x must be in [0, width) and y in [0, height), so callers pass
        // coordinates relative to this field's top-left corner.
        return x >= 0 && x < ((BaseWidget) this).getW() && y >= 0 && y < ((BaseWidget) this).getHeight();
    }

    @Override
    public boolean dispatchMotion(int pointerId, boolean released, float scroll, int x, int y, TouchGesture guesture)
    {
        // Motion checks the superclass hit test, not the override above.
        if (super.hitTest(x, y))
        {
            return super.dispatchMotion(pointerId, released, scroll, x, y, guesture);
        }
        return false;
    }
}
