/*
 * Remote cache client for statuses, on the connector opened under the "request" name. sendRequest
 * writes the query fields in a fixed order and hands the reply to RequestResponseHandler. That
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
import app.account.contact.Status;

public final class RequestSender extends AbstractRemoteCacheClient<Status, Status.StatusKey, Object> implements RequestOps {
	public RequestSender(Connector connector, Keyring.SecretKey secret, Member issuer) {
		super(connector, secret, issuer);
	}

	// lets the response handler reach the inherited wrapResult
	public static Identifiable wrapEntry(RequestSender sender, Identifiable entry) {
		sender.wrapResult(entry);
		return entry;
	}

	public Serializer<Status.StatusKey> createEncoder() {
		return Status.StatusKey.CODEC;
	}

	public Serializer<Status> createDecoder() {
		return Status.CODEC;
	}

	// lets the response handler reach the inherited deliverRange
	public static void deliverEntries(RequestSender sender, Callback callback, IdList list, boolean retain) {
		sender.deliverRange(callback, list, retain);
	}

	public static RequestSender create(RotaEntry rota, String host, Keyring.SecretKey secret, Member issuer) {
		// Opens its connector under the "request" name, which keeps it apart from ConnectSender's
		// "connect" connector even though both send the same opcode byte.
		return new RequestSender(rota.open(host, "request"), secret, issuer);
	}

	@Override
	public void sendRequest(Callback<IdList<Status, Status.StatusKey>> t,
		long bookmark, long anchor, User forUser, DateFormatter timestamp, boolean forceUpdate) {
		try {
			ConnectionHandle.Request c = openReader();
			c.writeByte((byte) 11);
			c.writeLong(bookmark);
			c.writeLong(anchor);
			User.serializer.writeValue(c, forUser);
			app.clock.sync.DateFormatter.SERIALIZER.writeValue(c, timestamp);
			// Unlike the connect query, no nullable flag precedes forceUpdate here.
			c.writeFlag(forceUpdate);
			// forceUpdate is both sent to the server and used as the handler's retain setting for
			// delivering the decoded range.
			c.send(new RequestResponseHandler(this, t, forceUpdate));
		} catch (Exception err) {
			t.onError(err);
		}
	}
}
