/*
 * Remote client for shown entries. queryShown writes a tagged request to a stream from openReader
 * and registers a ShownCallback to handle the reply. createEncoder and createDecoder supply the
 * SubscriptionKey and Subscription serializers used by the base client. wrapResult and
 * deliverRange give reply handlers static access to the base class's trackItem and deliverResult.
 * create opens the connection under the "shown" channel of the given RotaEntry.
 */
package app.mail.sync;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.chat.discussion.Subscription;
import app.chat.discussion.TopicId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.StreamHandle;
import app.render.task.Callback;

public final class ShownStore extends AbstractRemoteCacheClient<Subscription, Subscription.SubscriptionKey, Object> implements ShownSource {

    public ShownStore(Connector connector, Keyring.SecretKey key, Member owner) {
        super(connector, key, owner);
    }

    /** Registers a decoded item with the store and hands it back. **/
    public static Identifiable wrapResult(ShownStore store, Identifiable item) {
        ((AbstractRemoteCacheClient) store).trackItem(item);
        return item;
    }

    public Serializer<Subscription.SubscriptionKey> createEncoder() {
        return Subscription.SubscriptionKey.serializer;
    }

    public Serializer<Subscription> createDecoder() {
        return Subscription.serializer;
    }

    public static void deliverRange(ShownStore store, Callback callback, IdList items, boolean flush) {
        ((AbstractRemoteCacheClient) store).deliverResult(callback, items, flush);
    }

    public static ShownStore create(RotaEntry rc, String keysess, Keyring.SecretKey key, Member id) {
        return new ShownStore(rc.open(keysess, "shown"), key, id);
    }

    @Override
    public void queryShown(Callback<IdList<Subscription, Subscription.SubscriptionKey>> key, long since, long length, User referenceKey, User collabId, TopicId SorthValue, Boolean id) {
        // Interface form; it always sends dayTarget false, so the reply callback runs with flush
        // off.
        queryShown(key, since, length, referenceKey, collabId, SorthValue, id, false);
    }

    public void queryShown(Callback<IdList<Subscription, Subscription.SubscriptionKey>> shown, long since, long length, User referenceKey, User collabId, TopicId SorthValue, Boolean pageValue, boolean dayTarget) {
        // Exceptions while opening or writing are passed to the callback's onError instead of
        // being thrown.
        try {
            StreamHandle reader = openReader();
            reader.writeByte((byte) 14);
            reader.writeLong(since);
            reader.writeLong(length);
            User.serializer.writeValue(reader, referenceKey);
            User.serializer.writeValue(reader, collabId);
            TopicId.serializer.writeValue(reader, SorthValue);
            // Written as nullable, so callers such as MailAccount.scheduleCleanup can pass null
            // for this flag.
            reader.writeNullableBoolean(pageValue);
            reader.writeBoolean(dayTarget);
            // dayTarget is sent as the last request field and also becomes the reply callback's
            // flush flag.
            reader.execute(new ShownCallback(this, shown, dayTarget));
        }
        catch (Exception e) {
            shown.onError(e);
        }
    }

}
