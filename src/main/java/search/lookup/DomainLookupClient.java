/*
 * Sends one domain lookup to a remote service and routes the answer back through
 * DomainResponseHandler. create binds the Connector, and lookupDomain writes the request. The
 * handler then uses createDecoder and the static attachResult and sendReply helpers to reach the
 * base client's attach and reply.
 */
package search.lookup;

import app.net.client.Connector;
import app.net.stream.Channel;
import app.render.task.Callback;
import app.loader2.Serializer;
import app.io.buffer.TaggedDataWriter;
import app.id.Identifiable;
import app.id.Stamp;
import app.crypto.identity.Member;
import app.crypto.identity.Keyring;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.pending.CargoId;
import app.pending.ItemRecord;

public class DomainLookupClient
	extends AbstractRemoteCacheClient<ItemRecord, CargoId, Object>
	implements DomainLookup {

	public
	DomainLookupClient(Connector connector, Keyring.SecretKey token, Member local) {
		super(connector, token, local);
	}

	// Lets the response handler hand a decoded record to the base client.
	public static Identifiable
	attachResult(DomainLookupClient service, Identifiable result) {
		((AbstractRemoteCacheClient) service).attach(result);
		return result;
	}

	@Override
	public Serializer<CargoId> createEncoder() {
		return CargoId.SERIALIZER;
	}

	@Override
	public Serializer<ItemRecord>
	createDecoder() {
		return ItemRecord.SERIALIZER;
	}

	// Lets the response handler pass the decoded result on to the caller's callback.
	public static void
	sendReply(DomainLookupClient service, Callback callback, Identifiable result, boolean forward) {
		((AbstractRemoteCacheClient) service).reply(callback, result, forward);
	}

	/**
	 * Opens the Connector under the fixed service name "domain"; the session key and local member
	 * go unchanged to the base client.
	 */
	public static DomainLookupClient
	create(RotaEntry entry, String local_id, Keyring.SecretKey session_key, Member local) {
		Connector binding = entry.open(local_id, "domain");
		return new DomainLookupClient(binding, session_key, local);
	}

	@Override
	public void
	lookupDomain(Callback<ItemRecord> target, Stamp stamp, CargoId identity, boolean continued) {
		try {
			Channel request = openReader();
			// request opcode
			((TaggedDataWriter) request).writeByte((byte) 11);
			// After opcode 11 the fields go stamp, then cargo id, then the continued flag;
			// reordering these lines changes the bytes on the wire.
			Stamp.SERIALIZER.writeValue(request, stamp);
			CargoId.SERIALIZER.writeValue(request, identity);
			((TaggedDataWriter) request).writeFlag(continued);
			// continued is written into the request and is also kept by the handler as the forward
			// value later given to reply.
			request.send(new DomainResponseHandler(this, target, continued));
		} catch (Exception failure) {
			// Any exception while writing or sending goes to the callback, so callers see failures
			// only through onError.
			target.onError(failure);
		}
	}
}
