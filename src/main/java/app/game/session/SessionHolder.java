package app.game.session;

/**
 * Base class for classes that hold a reference to a {@link MatchSession}.
 */
public abstract class SessionHolder<Ctx> {

    public final MatchSession<Ctx> session;

    /**
     * The session reference is fixed at construction and never replaced.
     */
    public SessionHolder(MatchSession<Ctx> session) {
        this.session = session;
    }

    public final MatchSession<Ctx> getSession() {
        return session;
    }

}
