package app.workspace;

import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.render.task.Action;

/**
 * The app session a workspace keeps: its id is the device's id (the launcher's ANDROID_ID and
 * stored unique id), the same across restarts, so an inventory licence seeded from it matches the
 * stored one on this device only; its user is the one the login signed in, and its refresh is the
 * login's session refresh (UserManager.loadLogonData).
 */
public final class AppSession {
    private final String id;

    public AppSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The running game's login (its network's base manager); null before the launcher made one. */
    private static UserManager getLogin() {
        GameContext game = GameLauncher.ConfigStore.getCurrentGame();
        return game != null && game.getNetwork() != null ? game.getNetwork().getBaseManager() : null;
    }

    /** True while no user is signed in. */
    public boolean isGuest() {
        return getUserId() == null;
    }

    /** The signed-in user's id, as text; null while no user is signed in. */
    public String getUserId() {
        UserManager login = getLogin();
        return login != null && login.hasIdentity() ? String.valueOf(login.getCurrentUser().getValue()) : null;
    }

    /** Refreshes the signed-in user's logon data (forced: the server refreshes too), then the action runs. */
    public void refresh(Action action, boolean forced) {
        UserManager.refreshWithCallback(getLogin(), action, false, forced);
    }
}
