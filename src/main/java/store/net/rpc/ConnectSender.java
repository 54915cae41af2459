/*
 * Remote cache client for contacts, on the connector opened under the "connect" name. sendConnect
 * writes the query fields in a fixed order and hands the reply to ConnectResponseHandler. That
 * handler decodes each entry with createDecoder and reaches the inherited wrapResult and
 * deliverRange through the static bridges here. Errors while building or sending the request go to
 * the callback's onError.
 */
package store.net.rpc;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.IdList;
import app.id.Identifiable;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.account.contact.Contact;

public final class ConnectSender extends AbstractRemoteCacheClient<Contact, Contact.ContactKey, Object> implements ConnectOps {
	public ConnectSender(Connector connector, Keyring.SecretKey secret, Member issuer) {
		super(connector, secret, issuer);
	}

	// lets the response handler reach the inherited wrapResult
	public static Identifiable wrapEntry(ConnectSender sender, Identifiable entry) {
		sender.wrapResult(entry);
		return entry;
	}

	public Serializer<Contact.ContactKey> createEncoder() {
		return Contact.ContactKey.CODEC;
	}

	public Serializer<Contact> createDecoder() {
		return Contact.CODEC;
	}

	// lets the response handler reach the inherited deliverRange
	public static void deliverEntries(ConnectSender sender, Callback callback, IdList list, boolean retain) {
		sender.deliverRange(callback, list, retain);
	}

	public static ConnectSender create(RotaEntry rota, String host, Keyring.SecretKey secret, Member issuer) {
		// Opens its connector under the "connect" name, which keeps it apart from RequestSender's
		// "request" connector even though both send the same opcode byte.
		return new ConnectSender(rota.open(host, "connect"), secret, issuer);
	}

	@Override
	public void sendConnect(Callback<IdList<Contact, Contact.ContactKey>> t,
		long bookmark, long anchor, User forUser, DateFormatter timestamp, Boolean flipAnchor, boolean forceUpdate) {
		try {
			ConnectionHandle.Request c = openReader();
			c.writeByte((byte) 11);
			c.writeLong(bookmark);
			c.writeLong(anchor);
			User.serializer.writeValue(c, forUser);
			DateFormatter.SERIALIZER.writeValue(c, timestamp);
			// flipAnchor may be null, so it uses the nullable boolean encoding rather than a plain
			// flag.
			c.writeNullableBoolean(flipAnchor);
			c.writeFlag(forceUpdate);
			// forceUpdate is both sent to the server and used as the handler's retain setting for
			// delivering the decoded range.
			c.send(new ConnectResponseHandler(this, t, forceUpdate));
		} catch (Exception err) {
			t.onError(err);
		}
	}
}
