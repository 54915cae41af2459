package app.session;

/**
 * A chat channel's session with the profile it runs under. The profile has no membership until
 * something sets one.
 */
public class Session {
    public final Profile profile = new Profile();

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
