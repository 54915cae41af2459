/*
 * Client side of the tutor page RPC: each call opens a session, writes a one-byte operation code
 * and its arguments in a fixed order, and sends the request with a handler that turns the reply
 * into a callback. The device-id codec given to the constructor also backs the snapshot entry and
 * item codecs, so all values share one parameter encoding. Exceptions raised while building or
 * sending a request are reported to the callback instead of being thrown.
 */
package app.tutor.session;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.Box;
import app.id.Stamp;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.StreamRequest;
import app.render.task.Action;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;

public final class TutorClient<W extends Box.ComparableBox> extends DbClient implements TutorRpcApi<W> {

	public Serializer<W> paramCodec;
	public Serializer<SnapshotEntry<W>> requestCache;
	public Serializer<SnapshotItem<W>> responseCodec;

	public TutorClient(Connector connector, Keyring.SecretKey secretKey, Member remoteKey, Serializer<W> paramCodec) {
		super(connector, secretKey, remoteKey);
		this.paramCodec = paramCodec;
		this.requestCache = new SnapshotEntry.Codec<>(paramCodec);
		this.responseCodec = new SnapshotItem.Codec<>(paramCodec);
	}

	/**
	 * Static accessor that FetchResponseHandler uses to decode the item in a successful fetch
	 * reply.
	 */
	public static Serializer getResponseCodec(TutorClient $client) {
		return $client.responseCodec;
	}

	public static <W extends Box.ComparableBox> TutorClient<W> create(RotaEntry endpoint, String paramKey, Keyring.SecretKey secretKey,
																 Member remoteKey, Serializer<W> paramCodec) {
		// The connector comes from opening the endpoint with paramKey.
		return new TutorClient<>(endpoint.open(paramKey), secretKey, remoteKey, paramCodec);
	}

	@Override
	public void fetchPageByKey(Callback<SnapshotItem<W>> callback, W deviceId, User user, String paramKey) {
		try {
			StreamRequest request = openReadOnlySession();
			// Operation codes used here are 1 fetch, 10 store, 2 remove and 8 update; a fetch then
			// writes device id, user and key, in that order.
			request.writeByte((byte) 1);
			paramCodec.writeValue(request, deviceId);
			User.serializer.writeValue(request, user);
			request.writeString(paramKey);
			request.send(new FetchResponseHandler(this, callback));
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void storePage(Action callback, SnapshotItem<W> item, boolean local) {
		try {
			StreamRequest request = openReadOnlySession();
			request.writeByte((byte) 10);
			responseCodec.writeValue(request, item);
			// The local flag follows the item as the last field of a store request.
			request.writeBoolean(local);
			request.send(new SaveResponseHandler(this, callback));
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void removePage(Action callback, SnapshotItem<W> item) {
		try {
			StreamRequest request = openReadOnlySession();
			request.writeByte((byte) 2);
			responseCodec.writeValue(request, item);
			request.send(new DeleteResponseHandler(this, callback));
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void updatePage(Action callback, W deviceId, Stamp stamp, User user) {
		try {
			StreamRequest request = openReadOnlySession();
			request.writeByte((byte) 8);
			paramCodec.writeValue(request, deviceId);
			Stamp.codec.writeValue(request, stamp);
			User.serializer.writeValue(request, user);
			request.send(new UpdateResponseHandler(this, callback));
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}
}
