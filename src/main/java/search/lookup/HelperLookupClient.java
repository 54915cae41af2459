/*
 * Sends one helper lookup to a remote service and routes the answer back through
 * HelperResponseHandler. create binds the Connector, and lookupHelper writes the request. The
 * handler then uses createDecoder and the static attachResult and sendReply helpers to reach the
 * base client's attach and reply. The request differs from the domain one only by the extra User
 * field.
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
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.pending.CargoId;
import app.pending.PendingTask;
import app.pending.PendingTask.PendingTaskId;

public class HelperLookupClient
	extends AbstractRemoteCacheClient<PendingTask, PendingTaskId, Object>
	implements HelperLookup {

	public
	HelperLookupClient(Connector connector, Keyring.SecretKey token, Member local) {
		super(connector, token, local);
	}

	// Lets the response handler hand a decoded record to the base client.
	public static Identifiable
	attachResult(HelperLookupClient service, Identifiable result) {
		((AbstractRemoteCacheClient) service).attach(result);
		return result;
	}

	@Override
	public Serializer<PendingTaskId> createEncoder() {
		return PendingTaskId.SERIALIZER;
	}

	@Override
	public Serializer<PendingTask>
	createDecoder() {
		return PendingTask.SERIALIZER;
	}

	// Lets the response handler pass the decoded result on to the caller's callback.
	public static void
	sendReply(HelperLookupClient service, Callback callback, Identifiable result, boolean forward) {
		((AbstractRemoteCacheClient) service).reply(callback, result, forward);
	}

	public static HelperLookupClient
	create(RotaEntry entry, String local_id, Keyring.SecretKey session_key, Member local) {
		// Opens the Connector under the fixed service name "helper"; the session key and local
		// member go unchanged to the base client.
		Connector binding = entry.open(local_id, "helper");
		return new HelperLookupClient(binding, session_key, local);
	}

	@Override
	public void
	lookupHelper(Callback<PendingTask> target, Stamp stamp, CargoId identity, User viewer, boolean continued) {
		try {
			Channel request = openReader();
			// request opcode
			((TaggedDataWriter) request).writeByte((byte) 11);
			// After opcode 11 the fields go stamp, cargo id, viewer, then the continued flag;
			// reordering these lines changes the bytes on the wire.
			Stamp.SERIALIZER.writeValue(request, stamp);
			CargoId.SERIALIZER.writeValue(request, identity);
			User.serializer.writeValue(request, viewer);
			((TaggedDataWriter) request).writeFlag(continued);
			// continued is written into the request and is also kept by the handler as the forward
			// value later given to reply.
			request.send(new HelperResponseHandler(this, target, continued));
		} catch (Exception failure) {
			// Any exception while writing or sending goes to the callback, so callers see failures
			// only through onError.
			target.onError(failure);
		}
	}
}
