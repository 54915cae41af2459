/*
 * Client for the "rapport" channel. The inherited remote cache client pages AccountRecord rows by
 * AccountRecordId. Each of the three extra calls opens a request, writes an opcode byte and its
 * arguments, and sends the request with a receiver that decodes the reply. fetchPair and
 * fetchSingle fill in defaults and delegate to the wider Flagged methods. Any exception while
 * opening, writing or sending goes to the caller's callback instead of being thrown.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.id.IdList;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.AccountRecord;
import app.account.status.Inventory;
import app.account.status.User;
import app.render.task.Callback;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;

public class RapportStub extends AbstractRemoteCacheClient<AccountRecord, AccountRecord.AccountRecordId, Object> implements RapportService {
    public RapportStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    public static RapportStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new RapportStub(doc.open(subscriptions_topic, "rapport"), user_creds, member);
    }

    @Override
    public Serializer<AccountRecord.AccountRecordId> createEncoder() {
        return AccountRecord.AccountRecordId.SERIALIZER;
    }

    @Override
    public Serializer<AccountRecord> createDecoder() {
        return AccountRecord.SERIALIZER;
    }

    @Override
    public void fetchTotal(Callback<Inventory> callback) {
        try {
            ConnectionHandle.Request client = openReader();
            client.writeByte((byte) 0x14);  // opcode
            // The reply holds one Inventory rather than a row list, so this receiver differs from
            // the two list receivers.
            client.send(new RapportResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchPair(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, String gender, String tenant) {
        // Passes a null UserType here, and notify is then set to false one level down. The gender
        // and tenant arguments become type and country.
        fetchPairWithKey(callback, start, end, gender, tenant, null);
    }

    public void fetchPairWithKey(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, String type, String country, User.UserType since) {
        fetchPairWithKeyFlagged(callback, start, end, type, country, since, false);
    }

    /**
     * Layout after opcode 0x10 is start, end, type, country, the UserType, then notify. The
     * receiving end must read the fields in this order.
     */
    public void fetchPairWithKeyFlagged(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, String type, String country, User.UserType since, boolean notify) {
        try {
            ConnectionHandle.Request client = openReader();
            client.writeByte((byte) 0x10);  // opcode
            client.writeLong(start);
            client.writeLong(end);
            client.writeString(type);
            client.writeString(country);
            User.UserType.serializer.writeValue(client, since);
            // The notify value written here is also given to RapportListCallback, which passes it
            // to deliverRange.
            client.writeBoolean(notify);
            client.send(new RapportListCallback(this, callback, notify));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchSingle(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, AccountRecord.AccountRecordId tz) {
        // The short form sends ping as false.
        fetchSingleFlagged(callback, start, end, tz, false);
    }

    public void fetchSingleFlagged(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long start, long end, AccountRecord.AccountRecordId tz, boolean ping) {
        try {
            ConnectionHandle.Request client = openReader();
            client.writeByte((byte) 0x12);  // opcode
            client.writeLong(start);
            client.writeLong(end);
            // Unlike the pair request, the filter is a record id, written with the same
            // AccountRecordId.SERIALIZER that createEncoder returns.
            AccountRecord.AccountRecordId.SERIALIZER.writeValue(client, tz);
            client.writeBoolean(ping);
            client.send(new RapportFetchCallback(this, callback, ping));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
