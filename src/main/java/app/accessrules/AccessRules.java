package app.accessrules;

import app.App;
import app.account.status.Account;
import app.account.status.AccountStatus;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Role;
import app.game.context.GameContext;

/**
 * Who may see the staff and admin parts of the client (admin menus, store editors, cheat tools,
 * moderation buttons). The rules rest only on what the account classes hold: the signed-in
 * account's status (only {@link AccountStatus#ENABLED_ROOT} is privileged), the member roles
 * ({@link Role#ADMIN} and above) and the crew user type. Nothing here grants more than those say;
 * without a signed-in account every check answers false.
 */
public final class AccessRules {

    /**
     * No owner: the code's own empty user id.
     */
    public static final User NO_OWNER = User.empty;

    /**
     * The crew account whose wall, pages and balances carry the crew's reminders. The server's
     * fixed id is not in the code: this is a placeholder crew id (timestamp 1, node 0).
     */
    public static final User CREW_REMINDER = User.create(User.UserType.CREW, 1L);

    /**
     * The bot account that owns rollout rooms. Placeholder bot id (timestamp 2, node 0); the
     * server's fixed id is not in the code.
     */
    public static final User UNIT_ROLLOUT = User.create(User.UserType.UNIT, 2L);

    /**
     * The account that marks rollout packs in the map shop. Placeholder user id (timestamp 3,
     * node 0); the server's fixed id is not in the code.
     */
    public static final User PEER_ROLLOUT = User.create(User.UserType.PEER, 3L);

    /**
     * The crew account that answers as the admin guide in chat. Placeholder crew id (timestamp 4,
     * node 0); the server's fixed id is not in the code.
     */
    public static final User ADMIN_GUIDE = User.create(User.UserType.CREW, 4L);

    private AccessRules() {
    }

    /**
     * True only when the session's signed-in account has root status.
     */
    public static boolean canAccess(UserManager session) {
        if (session == null) {
            return false;
        }
        Account account = session.getLoggedInUserSnapshot();
        return account != null && account.getStatus() == AccountStatus.ENABLED_ROOT;
    }

    /**
     * What callers ask as rights.isServerAdmin() (rights: the signed-in account, as its
     * getUser().getRights().getStatus() reads): a crew account, the servers' staff, whose
     * dashboard shows the Logs to an enabled, not root, account.
     */
    public static boolean isServerAdmin(UserManager session) {
        Account account = session != null ? session.getLoggedInUserSnapshot() : null;
        return account != null && isStaff(account.getUser());
    }

    /**
     * The form the store editor, cheat and picture paths call; the flag they pass changes
     * nothing the client can check, so the rule is the same root status as canAccess(session).
     */
    public static boolean canAccess(UserManager session, boolean admin) {
        return canAccess(session);
    }

    /**
     * A member role grants access from {@link Role#ADMIN} up.
     */
    public static boolean canAccess(Role role) {
        return Role.ADMIN.includes(role);
    }

    /**
     * Privileged accounts skip the balance checks of rated and betting games: root status only.
     */
    public static boolean isPrivileged(UserManager session) {
        return canAccess(session);
    }

    /**
     * The owner of an item may edit it, and so may a root account of the running game's session.
     */
    public static boolean canEdit(User owner) {
        GameContext game = App.getInstance();
        if (owner == null || game == null || game.getNetwork() == null) {
            return false;
        }
        UserManager session = game.getNetwork().getBaseManager();
        if (canAccess(session)) {
            return true;
        }
        Account account = session != null ? session.getLoggedInUserSnapshot() : null;
        return account != null && owner.equals(account.getUser());
    }

    /**
     * True when one of the roles is {@link Role#ADMIN} or more privileged.
     */
    public static boolean isAdmin(Iterable<Role> roles) {
        if (roles == null) {
            return false;
        }
        for (Role role : roles) {
            if (canAccess(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Staff are the crew accounts.
     */
    public static boolean isStaff(User user) {
        return user != null && user.getValue() != null && user.getType() == User.UserType.CREW;
    }
}
