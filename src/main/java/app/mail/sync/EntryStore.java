/*
 * Remote client for mail entries. queryEntriesSince writes a tagged request to a stream from
 * openReader and registers an EntryListCallback. That callback decodes Topic values with
 * createDecoder, tracks each through wrapResult and delivers the list through deliverRange. The
 * codec getters supply the key (TopicId), value (Topic) and query (MailItem) serializers the base
 * client works with. create opens the connection under the "entry" channel of the given RotaEntry.
 */
package app.mail.sync;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Topic;
import app.chat.discussion.TopicId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.StreamHandle;
import app.render.task.Callback;

public final class EntryStore extends AbstractRemoteCacheClient<Topic, TopicId, MailItem> implements EntrySource {

    public EntryStore(Connector connector, Keyring.SecretKey key, Member owner) {
        super(connector, key, owner);
    }

    /** Registers a decoded entry with the store and hands it back. **/
    public static Identifiable wrapResult(EntryStore store, Identifiable item) {
        ((AbstractRemoteCacheClient) store).trackItem(item);
        return item;
    }

    public Serializer<TopicId> createEncoder() {
        return TopicId.serializer;
    }

    public Serializer<MailItem> getQueryCodec() {
        return MailItem.SERIALIZER;
    }

    public Serializer<Topic> createDecoder() {
        return Topic.serializer;
    }

    /**
     * Static route to the base class's deliverResult, used by EntryListCallback to complete a
     * request.
     */
    public static void deliverRange(EntryStore store, Callback callback, IdList items, boolean flush) {
        ((AbstractRemoteCacheClient) store).deliverResult(callback, items, flush);
    }

    public static EntryStore create(RotaEntry discovery, String specification, Keyring.SecretKey key, Member target) {
        return new EntryStore(discovery.open(specification, "entry"), key, target);
    }

    @Override
    public void queryEntriesSince(Callback<IdList<Topic, TopicId>> shown, long since, long length, ScopeRef client, TopicId channel) {
        // Interface form; it always sends dayTarget false, so the reply is delivered with flush
        // off.
        queryEntriesSince(shown, since, length, client, channel, false);
    }

    public void queryEntriesSince(Callback<IdList<Topic, TopicId>> shown, long since, long length, ScopeRef client, TopicId channel, boolean dayTarget) {
        // Any exception while opening the stream or writing the request goes to the callback's
        // onError instead of being thrown to the caller.
        try {
            StreamHandle reader = openReader();
            // The write order here is the request layout: tag byte, since, length, scope, channel,
            // then the flag.
            reader.writeByte((byte) 21);
            reader.writeLong(since);
            reader.writeLong(length);
            ScopeRef.serializer.writeValue(reader, client);
            TopicId.serializer.writeValue(reader, channel);
            reader.writeBoolean(dayTarget);
            // dayTarget is both sent in the request and reused as the callback's flush flag when
            // the reply arrives.
            reader.execute(new EntryListCallback(this, shown, dayTarget));
        }
        catch (Exception e) {
            shown.onError(e);
        }
    }

}
