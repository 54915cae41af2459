/*
 * Client for the setting endpoint, which serves contacts keyed by user and is opened through the
 * holder under the name "setting". Its one extra call, validate, writes a request and sends it
 * with a BooleanResultCallback built from this client and the caller's callback. Any exception
 * while building or sending goes to the callback's onError rather than being thrown.
 */
package app.chat.roster.mandate;

import app.account.status.Contact;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.io.buffer.TaggedDataWriter;
import app.loader2.Serializer;
import app.net.auth.callbacks.BooleanResultCallback;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.person.contact.Email;
import app.render.task.Callback;

public class SettingRequest extends AbstractRemoteCacheClient<Contact, User, Object> implements ValidationService {
    public Serializer<User> createEncoder() {
        return User.serializer;
    }

    public Serializer<Contact> createDecoder() {
        return Contact.SERIALIZER;
    }

    /**
     * Opens the connector for the given id on the holder and builds a client around it.
     */
    public static SettingRequest create(RotaEntry holder, String id, Keyring.SecretKey appKey, Member signer) {
        return new SettingRequest(holder.open(id, "setting"), appKey, signer);
    }

    public SettingRequest(Connector connector, Keyring.SecretKey appKey, Member signer) {
        super(connector, appKey, signer);
    }

    @Override
    public void validate(Callback<Boolean> callback, Email email) {
        try {
            ConnectionHandle.Request writer = openWriter();
            TaggedDataWriter dw = (TaggedDataWriter) writer;
            // Layout: the byte 1 followed by the email encoded with Email.ADAPTER.
            dw.writeByte((byte) 1);
            Email.ADAPTER.writeValue(writer, email);
            writer.send(new BooleanResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
