package app.cache.page.protocol;

import app.account.status.User;
import app.achievements.Achievement;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.net.client.Connector;
import app.net.stream.StreamSession;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Network protocol client for the achievement page service.
 * Implements the page cache backend for achievement pages.
 */
public final class PageProtocolClient extends DbClient implements PageOperations {

    /**
     * Plain constructor; create() opens the connector for the given subject with no section name.
     */
    public PageProtocolClient(Connector conn, Keyring.SecretKey signer, Member member) {
        super(conn, signer, member);
    }

    /**
     * Connects to the page service section of a roster
     * entry and builds a fully configured client.
     */
    public static PageProtocolClient create(RotaEntry entry, String subject,
                                            Keyring.SecretKey signer, Member member) {
        Connector conn = entry.open(subject);
        return new PageProtocolClient(conn, signer, member);
    }

    /**
     * Writes a page to the remote store.
     */
    @Override
    public void putPage(Action callback, Achievement page) {
        try {
            StreamSession session = openReadOnlySession();
            // Opcode 13 selects the write-page operation and must match the server. The reply is
            // handled by ClearCallback.
            session.writeByte((byte) 13);
            Achievement.ADAPTER.writeValue(session, page);
            session.send(new ClearCallback(this, callback));
        } catch (Exception e) {
            // Failures while opening or writing the session go to the same callback as server
            // errors, so the caller always hears back once.
            callback.onError(e);
        }
    }

    /**
     * Deletes a page from the remote store.
     */
    @Override
    public void deletePage(Action callback, Achievement page) {
        try {
            StreamSession session = openReadOnlySession();
            // Opcode 14 selects delete-page, with the reply handled by PutCallback. The handler
            // names do not line up with the operations.
            session.writeByte((byte) 14);
            Achievement.ADAPTER.writeValue(session, page);
            session.send(new PutCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Retrieves the achievement keys found in the page store
     * for the given type.
     */
    @Override
    public void fetchSummary(Callback<Achievement.AchievementKey> callback, Achievement.AchievementType type) {
        try {
            StreamSession session = openReadOnlySession();
            // Opcode 12 requests the key summary for one achievement type; the reply carries a
            // single key.
            session.writeByte((byte) 12);
            Achievement.AchievementType.ADAPTER.writeValue(session, type);
            session.send(new PageLoadCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void putEntry(Action callback, User context, Achievement.AchievementKey pageKey, long expire) {
        try {
            StreamSession session = openReadOnlySession();
            // Opcode 21 is followed by the user, the page key and the expire long, in that order.
            // The server reads them positionally.
            session.writeByte((byte) 21);
            User.serializer.writeValue(session, context);
            Achievement.AchievementKey.ADAPTER.writeValue(session, pageKey);
            session.writeLong(expire);
            session.send(new RemoveCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

}
