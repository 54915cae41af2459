/*
 * Handles a pick from the copy menu. Item 0 copies the text, and item 1 copies the code when one
 * exists. Any later item opens a translator service in the browser with the text.
 */
package app.translator.settings;

import app.nav.AppContext;
import app.translate.TranslatorService;
import app.ui.control.MenuView;

public final class CopyTextAction extends MenuView.SelectionAdapter {

    public final String text;
    public final String code;

    public CopyTextAction(String text, String code) {
        this.text = text;
        this.code = code;
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            // just copy
            AppContext.getInstance().getClipboard().setString(text);

        } else if (selectedIndex == 1 && code != null) {
            // just copy code
            AppContext.getInstance().getClipboard().setString(code);

        } else {
            // run translate
            int index = selectedIndex - (code == null ? 1 : 2);
            // This skips the one or two copy items that come before the services. With a code,
            // item 3 opens service 1. Without a code, item 3 opens service 2.
            TranslatorService.getServices()[index].openInBrowser(text);

        }
    }

}
