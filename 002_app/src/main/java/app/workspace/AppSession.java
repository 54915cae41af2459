package app.workspace;

import java.util.UUID;

/**
 * The app session behind a workspace. None is kept yet, so each session has a fresh random id:
 * an inventory licence seeded from it never matches a stored one, and the licence check resets
 * the balances (the check holds).
 */
public final class AppSession {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    /** No session is kept, so there is no signed-in user: a guest. */
    public boolean isGuest() {
        return getUserId() == null;
    }

    /** The signed-in user's id; no session is kept, so none. */
    public String getUserId() {
        return null;
    }

    /** Refreshes the session, then signals the action done; there is nothing kept to refresh. */
    public void refresh(app.render.task.Action action, boolean forced) {
        action.onDone();
    }
}
