package app.loader;

import app.clock.sync.DateFormatter;
import app.game.save.GameSession;
import app.loader2.Serializer;
import app.sync.bundle.SaveStore;

/**
 * Save store keyed by a player snapshot taken from each session.
 */
public final class TextureDescriptor extends SaveStore<GameSession.PlayerSnapshot, GameSession> {

    public static TextureDescriptor sInstance;

    public TextureDescriptor() {
        super("donw", false);
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share a single instance.
     */
    public static synchronized TextureDescriptor getInstance() {
        if (sInstance == null) {
            sInstance = new TextureDescriptor();
        }
        return sInstance;
    }

    @Override
    public GameSession.PlayerSnapshot convert(GameSession source) {
        // Each session is stored under the snapshot derived from it.
        // The save time (stamped on the session by ModSaveTask) goes into the snapshot too: the
        // saved games list shows the snapshot's.
        source.setCallback(DateFormatter.getInstance());
        return GameSession.PlayerSnapshot.fromSession(source);
    }

    public Serializer<GameSession.PlayerSnapshot> dataSource() {
        return GameSession.PlayerSnapshot.SERIALIZER;
    }

    public Serializer<GameSession> requestSource() {
        return GameSession.SERIALIZER;
    }
}
