/*
 * Contract for sending list, execute and value requests with a compressed flag, combining DbApi
 * and Member. Results come back through the given callbacks, not through return values, and all
 * three methods are marked deprecated.
 */
package app.net.session.response;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.game.model.GameAddress;
import app.game.model.Routed;
import app.id.IdList;
import app.id.Uid;
import app.loader2.Serializer;
import app.render.task.Action;
import app.render.task.Callback;
import app.game.model.Slot;

public interface RequestSender<W> extends DbApi, Member {

	/**
	 * The item serializer decodes each returned item's payload, and the order Uid is sent along
	 * with the address and user.
	 */
	@Deprecated
	<X> void sendListRequest(
			Callback<IdList<Routed<X>, Routed.RouteKey>> callback,
			Serializer<X> itemSerializer,
			GameAddress gameAddress,
			User uid, Uid order,
			boolean compressed);

	/**
	 * The action serializer encodes the order value for the request.
	 */
	@Deprecated
	<O> void sendVoidRequest(Action callback, Serializer<O> action, GameAddress gameAddress, User uid, O order, boolean compressed);

	/**
	 * The callback receives a Slot holding the address, a Uid meta and the W value.
	 */
	@Deprecated
	void sendValueRequest(Callback<Slot<W>> callback, GameAddress gameAddress, User uid, boolean compressed);
}
