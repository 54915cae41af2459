/*
 * Opens the clan panel for a chosen account, using the launcher's config store and the account id;
 * a null selection does nothing.
 */
package app.ui.translation;

import app.account.status.Account;
import app.clan.ui.ClanPanel2;
import app.clan.ui.ClanWindow;
import app.game.launch.GameLauncher;

public class ResultCallback2 implements ClanWindow.ClanSelectionListener {
    public final TranslationPanel.TranslationPanelContent owner;

    public ResultCallback2(TranslationPanel.TranslationPanelContent translationPanelContent) {
        this.owner = translationPanelContent;
    }

    @Override
    public void onClanSelected(Account selection) {
        if(selection != null) {
            ClanPanel2.create(GameLauncher.ConfigStore.get(), selection.id());
        }

    }
}
