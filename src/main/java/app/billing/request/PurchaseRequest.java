/*
 * Client side of the purchase call. It opens a read-only session on a connection taken from the
 * rota, writes a request code, the reference and the user, and sends them. A
 * PurchaseResponseHandler turns the reply into the Action's outcome.
 */
package app.billing.request;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.bootstrap.codec.Reference;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public final class PurchaseRequest extends DbClient implements PurchaseCallbackApi {
	public PurchaseRequest(Connector server, Keyring.SecretKey key, Member loadedClient) {
		super(server, key, loadedClient);
	}

	public static PurchaseRequest create(RotaEntry rota, String server, Keyring.SecretKey publicKey, Member apiKey) {
		return new PurchaseRequest(rota.open(server), publicKey, apiKey);
	}

	@Override
	public void onPurchaseRequest(final Action callback, final Reference ref, final User selectedPeer) {
		try {
			ConnectionHandle.Session handle = openReadOnlySession();
			// The request code is written before the reference and the user; the order of these
			// three writes is the request layout.
			handle.writeByte((byte) 21);
			Reference.CODEC.serialize(handle, ref);

			User.serializer.serialize(handle, selectedPeer);
			handle.send(new PurchaseResponseHandler(this, callback));
		} catch (Exception e) {
			// Any exception while opening, writing or sending is reported through callback.onError
			// instead of being thrown.
			callback.onError(e);
		}
	}
}
