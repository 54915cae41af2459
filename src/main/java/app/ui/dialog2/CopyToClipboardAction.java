/*
 * Copies a text menu's rich content to the system clipboard as serialized text, then shows a short
 * notice in the current game UI.
 */
package app.ui.dialog2;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.nav.Civilization;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.ui.menu2.Button;

public class CopyToClipboardAction extends Button.ClickAdapter {

    public final TextMenu.TextMenuImpl owner;

    public CopyToClipboardAction(TextMenu.TextMenuImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        RichDocument source = owner.listener.getContent();
        // A null document means there is nothing to copy, so neither the clipboard nor the notice
        // is touched.
        if (source != null) {
            String text = source.serialize();
            Civilization.getInstance().getClipboard().setText(text);
            GameContext context = GameLauncher.ConfigStore.getCurrentGame();
            // Without a running game context the copy still happens; only the notice is skipped.
            if (context != null) {
                context.getUi().getNotices().show(PhoneNumberFacade.format("CopiedToClipboard[i18n]: Copied to Clipboard"));
            }
        }
    }
}
