/*
 * Menu handler for the user profile content. It reads the username field's text on every
 * selection, but copies it to the app clipboard only when item 0 is chosen; other indices do
 * nothing.
 */
package app.clan.ui;

import app.nav.AppContext;
import app.ui.control.MenuView;

public class ReportTextListener extends MenuView.Handler {
    public final UserProfileDialog.UserProfileContent screen;

    public ReportTextListener(UserProfileDialog.UserProfileContent screen) {
        super();
        this.screen = screen;
    }

    public void onSelect(int index) {
        String text = UserProfileDialog.UserProfileContent.getUsernameField(this.screen).getText().toString();
        if(index == 0) {
            AppContext.getInstance().getClipboard().setString(text);
        }
    }
}
