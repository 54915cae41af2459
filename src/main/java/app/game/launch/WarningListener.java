/*
 * Post load listener used by BProviderFactory's post screen: when a user loads, it opens a
 * ClanPanel2 for that user with the shared ConfigStore.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.account.status.User;
import app.chat.conversation.PostPresenter;
import app.clan.ui.ClanPanel2;

public class WarningListener implements PostPresenter.PostScreenImpl.PostLoadListener {
    public final BProviderFactory factory;

    public WarningListener(BProviderFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onUserLoaded(User user) {
        ClanPanel2.create(ConfigStore.getInstance(), user);
    }
}
