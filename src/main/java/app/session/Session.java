package app.session;

import app.nav.ScreenStack;

/**
 * A chat channel's session with the profile it runs under. The profile has no membership until
 * something sets one.
 */
public class Session {
    public final Profile profile = new Profile();

    /**
     * Restarts the whole session through its host: the launcher clears its screens and sets its
     * root screen again, and setting the root starts a new load with a new session.
     */
    public static void restart(ScreenStack host) {
        host.reset();
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        public Membership membership;

        public Membership getMembership() {
            return membership;
        }
    }

    public interface Membership {
        boolean isPrivileged();
    }
}
