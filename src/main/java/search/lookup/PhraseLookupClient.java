/*
 * Sends a phrase lookup for a time span and snapshot to a remote service and routes the answer
 * back through PhraseResponseHandler. create binds the Connector, and lookupPhrase writes the
 * request. The handler decodes a counted list of PendingEntry records with createDecoder,
 * attaching each one, and delivers the list through sendReply.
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
import app.pending.PendingEntry;
import app.pending.PendingEntry.PendingEntryId;
import app.pending.Snapshot.SnapshotId;

public class PhraseLookupClient
	extends AbstractRemoteCacheClient<PendingEntry, PendingEntryId, Object>
	implements PhraseLookup {

	public
	PhraseLookupClient(Connector connector, Keyring.SecretKey token, Member local) {
		super(connector, token, local);
	}

	// Lets the response handler hand a decoded record to the base client.
	public static Identifiable
	attachResult(PhraseLookupClient service, Identifiable result) {
		((AbstractRemoteCacheClient) service).attach(result);
		return result;
	}

	@Override
	public Serializer<PendingEntryId> createEncoder() {
		return PendingEntryId.SERIALIZER;
	}

	@Override
	public Serializer<PendingEntry>
	createDecoder() {
		return PendingEntry.SERIALIZER;
	}

	// Lets the response handler pass the decoded list on to the caller's callback.
	public static void
	sendReply(PhraseLookupClient service, Callback callback, IdList result, boolean forward) {
		((AbstractRemoteCacheClient) service).reply(callback, result, forward);
	}

	public static PhraseLookupClient
	create(RotaEntry entry, String local_id, Keyring.SecretKey session_key, Member local) {
		// Opens the Connector under the fixed service name "phrase"; the session key and local
		// member go unchanged to the base client.
		Connector binding = entry.open(local_id, "phrase");
		return new PhraseLookupClient(binding, session_key, local);
	}

	@Override
	public void
	lookupPhrase(
		Callback<IdList<PendingEntry, PendingEntryId>> target,
		long fromTime, long toTime, Stamp stamp,
		SnapshotId snapshot_id, boolean continued
	) {
		try {
			Channel request = openReader();
			// request opcode
			((TaggedDataWriter) request).writeByte((byte) 21);
			((TaggedDataWriter) request).writeLong(fromTime);
			((TaggedDataWriter) request).writeLong(toTime);
			// After opcode 21 come fromTime then toTime, then stamp, the snapshot id and the
			// continued flag. Swapping the two writeLong lines would swap the bounds on the wire.
			Stamp.SERIALIZER.writeValue(request, stamp);
			SnapshotId.SERIALIZER.writeValue(request, snapshot_id);
			((TaggedDataWriter) request).writeFlag(continued);
			// continued is written into the request and is also kept by the handler as the forward
			// value later given to reply.
			request.send(new PhraseResponseHandler(this, target, continued));
		} catch (Exception failure) {
			// Any exception while writing or sending goes to the callback, so callers see failures
			// only through onError.
			target.onError(failure);
		}
	}
}
