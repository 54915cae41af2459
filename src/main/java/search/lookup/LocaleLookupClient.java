/*
 * Sends a locale lookup for a time span to a remote service and routes the answer back through
 * LocaleResponseHandler. create binds the Connector, and lookupLocale writes the request. The
 * handler decodes a counted list with createDecoder, attaching each record, and delivers the whole
 * list through sendReply.
 */
package search.lookup;

import app.net.client.Connector;
import app.net.stream.Channel;
import app.render.task.Callback;
import app.loader2.Serializer;
import app.io.buffer.TaggedDataWriter;
import app.id.IdList;
import app.id.Identifiable;
import app.id.Stamp;
import app.crypto.identity.Member;
import app.crypto.identity.Keyring;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.pending.CargoId;
import app.pending.Snapshot;
import app.pending.Snapshot.SnapshotId;

public class LocaleLookupClient
	extends AbstractRemoteCacheClient<Snapshot, SnapshotId, Object>
	implements LocaleLookup {

	public
	LocaleLookupClient(Connector connector, Keyring.SecretKey token, Member local) {
		super(connector, token, local);
	}

	// Lets the response handler hand a decoded record to the base client.
	public static Identifiable
	attachResult(LocaleLookupClient service, Identifiable result) {
		((AbstractRemoteCacheClient) service).attach(result);
		return result;
	}

	@Override
	public Serializer<SnapshotId> createEncoder() {
		return SnapshotId.SERIALIZER;
	}

	@Override
	public Serializer<Snapshot>
	createDecoder() {
		return Snapshot.SERIALIZER;
	}

	// Lets the response handler pass the decoded list on to the caller's callback.
	public static void
	sendReply(LocaleLookupClient service, Callback callback, IdList result, boolean forward) {
		((AbstractRemoteCacheClient) service).reply(callback, result, forward);
	}

	public static LocaleLookupClient
	create(RotaEntry entry, String local_id, Keyring.SecretKey session_key, Member local) {
		// Opens the Connector under the fixed service name "locale"; the session key and local
		// member go unchanged to the base client.
		Connector binding = entry.open(local_id, "locale");
		return new LocaleLookupClient(binding, session_key, local);
	}

	@Override
	public void
	lookupLocale(
		Callback<IdList<Snapshot, Snapshot.SnapshotId>> target,
		long fromTime, long toTime, Stamp stamp,
		CargoId identity, boolean continued
	) {
		try {
			Channel request = openReader();
			// request opcode
			((TaggedDataWriter) request).writeByte((byte) 21);
			((TaggedDataWriter) request).writeLong(fromTime);
			((TaggedDataWriter) request).writeLong(toTime);
			// After opcode 21 come fromTime then toTime, then stamp, cargo id and the continued
			// flag. Swapping the two writeLong lines would swap the bounds on the wire.
			Stamp.SERIALIZER.writeValue(request, stamp);
			CargoId.SERIALIZER.writeValue(request, identity);
			((TaggedDataWriter) request).writeFlag(continued);
			// continued is written into the request and is also kept by the handler as the forward
			// value later given to reply.
			request.send(new LocaleResponseHandler(this, target, continued));
		} catch (Exception failure) {
			// Any exception while writing or sending goes to the callback, so callers see failures
			// only through onError.
			target.onError(failure);
		}
	}
}
