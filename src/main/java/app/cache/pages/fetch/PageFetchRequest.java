/*
 * Remote client that asks the "entry" channel for a range of entries. fetch writes the request
 * fields in a fixed order and hands the reply to a PageReadHandler, which decodes Entry values
 * with createDecoder. References use the Reference codec.
 */
package app.cache.pages.fetch;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public final class PageFetchRequest extends AbstractRemoteCacheClient<Entry, Reference, Object> implements PageFetcher {
    public PageFetchRequest(Connector client, Keyring.SecretKey keyExchange, Member signer) {
        super(client, keyExchange, signer);
    }

    public static PageFetchRequest create(RotaEntry apiClient, String page, Keyring.SecretKey keyExchange, Member signer) {
        // Opens the "entry" channel under the given page name.
        return new PageFetchRequest(apiClient.open(page, "entry"), keyExchange, signer);
    }

    @Override // app.cache.pages.fetch.PageFetcher
    public void fetch(Callback<IdList<Entry, Reference>> callback, long firstItem, long pageCount, User username, Reference lastSeen, boolean useAuth) {
        try {
            ConnectionHandle.PendingConnection stream = openReader();
            // Request layout is byte 1, start index, count, user, last-seen reference and then the
            // auth flag, and the server reads it in that order.
            stream.writeByte((byte) 1);
            stream.writeLong(firstItem);
            stream.writeLong(pageCount);
            User.serializer.writeValue(stream, username);
            Reference.CODEC.writeValue(stream, lastSeen);
            stream.writeBoolean(useAuth);
            // Negative counts are clamped to 0 as the reply's upper bound, so pageCount 64 allows
            // up to 64 entries and -5 allows none.
            stream.send(new PageReadHandler(this, callback, useAuth, Math.max(pageCount, 0L)));
        } catch (Exception e) {
            // Failures while opening or writing go to the callback and are not rethrown.
            callback.onError(e);
        }
    }

    @Override // app.cache.loader.callback.AbstractRemoteCacheClient
    public Serializer<Reference> createEncoder() {
        return Reference.CODEC;
    }

    @Override // app.cache.loader.callback.AbstractRemoteCacheClient
    public Serializer<Entry> createDecoder() {
        return Entry.CODEC;
    }
}
