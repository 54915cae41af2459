/*
 * Sends gift and consume requests over a read-only session: each writes an opcode byte followed by
 * the two users, then hands the reply to a response handler that completes the caller's action.
 * Any exception while building or sending a request goes to the same action, so every failure
 * arrives through onError.
 */
package store.net.ops;

import app.account.status.User;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.api.docs.RotaEntry;
import app.dbio.rpc.DbClient;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public final class GiftSender extends DbClient implements GiftOps {
	public GiftSender(Connector connector, Keyring.SecretKey secret, Member issuer) {
		super(connector, secret, issuer);
	}

	public static GiftSender create(RotaEntry rota, String host, Keyring.SecretKey secret, Member issuer) {
		return new GiftSender(rota.open(host), secret, issuer);
	}

	@Override
	public void sendGift(Action t, User toUser, User forUser, boolean consumable) {
		try {
			ConnectionHandle.Request c = openReadOnlySession();
			c.writeByte((byte) 12);
			User.serializer.writeValue(c, toUser);
			User.serializer.writeValue(c, forUser);
			// Only the gift request carries the consumable flag, written after both users.
			c.writeFlag(consumable);
			c.send(new GiftResponseHandler(this, t));
		} catch (Exception err) {
			t.onError(err);
		}
	}

	@Override
	public void sendConsume(Action t, User toUser, User forUser) {
		try {
			ConnectionHandle.Request c = openReadOnlySession();
			c.writeByte((byte) 14);
			User.serializer.writeValue(c, toUser);
			User.serializer.writeValue(c, forUser);
			// Unlike sendGift, no flag follows the users here.
			c.send(new ConsumeResponseHandler(this, t));
		} catch (Exception err) {
			t.onError(err);
		}
	}
}
