/*
 * Sends value, list and execute requests over DbClient sessions. Each comes in a plain form (codes
 * 1, 2, 3) and a compressed form (codes 5, 6, 7). Every request opens a read-only session channel,
 * then writes a one-byte code, the game address, the user and any extra argument. It then passes
 * the channel a response handler that decodes the reply and reports to the caller's callback. The
 * send methods choose the compressed or plain path from a flag, and the write methods are the
 * plain paths. An exception while opening or writing goes to the same callback instead of being
 * thrown.
 */
package app.net.session.response;

import app.account.status.User;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.game.model.GameAddress;
import app.game.model.Routed;
import app.game.model.Slot;
import app.id.IdList;
import app.id.Uid;
import app.io.buffer.TaggedDataWriter;
import app.loader2.Serializer;
import app.math.bytes.Compressor;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.stream.Channel;
import app.render.task.Action;
import app.render.task.Callback;

public final class NetworkRequestSender<W> extends DbClient
		implements RequestSender<W> {

	/**
	 * This is the serializer for W values; the value reply handlers decode with it through
	 * serializerOf.
	 */
	public final Serializer<W> serializer;

	public NetworkRequestSender(
			Connector connector,
			Keyring.SecretKey secretKey,
			Member appIdentity,
			Serializer<W> serializer) {
		super(connector, secretKey, appIdentity);
		this.serializer = serializer;
	}

	/**
	 * Handlers hold a raw NetworkRequestSender, and this static accessor gives them its serializer
	 * without generic typing.
	 */
	public static Serializer serializerOf(
			NetworkRequestSender sender){
		return sender.serializer;
	}

	/**
	 * Builds the connector with createSession from the hosts, database name and node version,
	 * passing 90000L as its last argument.
	 */
	public static <W> NetworkRequestSender<W> create(
			HostPortList sources,
			String database, String nodeVersion,
			Keyring.SecretKey secretKey,
			Member appIdentity,
			Serializer<W> serializer) {
		return new NetworkRequestSender<>(
				createSession(sources, database, nodeVersion, 90000L),
				secretKey,
				appIdentity,
				serializer);
	}

	public void writeValueRequest(
			Callback<Slot<W>> callback,
			GameAddress gameAddress, User uid) {

		try{
			// The channel is cast to TaggedDataWriter so the raw code byte can be written before
			// the serialized fields.
			Channel stream = openReadOnlySession();
			// request code 1: read a value
			((TaggedDataWriter) stream).writeByte((byte) 1);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);

			// The handler is attached only after every request field is written; it later receives
			// the reply and drives the callback.
			stream.send(new ValueResponseHandler(this, callback));
		}
		catch (Exception e) {
			// A failure in opening the session or in writing reaches the callback's error path, so
			// callers have one place to hear about it.
			callback.onError(e);
		}
	}

	@Override
	public void sendValueRequest(
			Callback<Slot<W>> callback,
			GameAddress gameAddress, User uid, boolean compressed) {

		// The plain path is the code-1 request, whose reply ValueResponseHandler reads without
		// inflating.
		if(!compressed) {
			writeValueRequest(callback, gameAddress, uid);
			return;
		}

		try{
			Channel stream = openReadOnlySession();
			// request code 5: read a value, compressed reply
			((TaggedDataWriter) stream).writeByte((byte) 5);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);

			// The compressed reply is inflated and decoded by CompressedValueResponseHandler with
			// this sender's serializer.
			stream.send(new CompressedValueResponseHandler(this, callback));
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}

	public <X> void writeListRequest(
			Callback<IdList<Routed<X>, Routed.RouteKey>> callback,
			Serializer<X> itemSerializer, GameAddress gameAddress,
			User uid, Uid order) {

		try{
			Channel stream = openReadOnlySession();
			// request code 2: list values
			((TaggedDataWriter) stream).writeByte((byte) 2);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);
			// The order Uid follows the address and user. The item serializer is never sent; it
			// only goes to the handler for decoding.
			Uid.codec.writeValue(stream, order);

			stream.send(new ListResponseHandler(this, itemSerializer,
					callback));
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public <X> void sendListRequest(
			Callback<IdList<Routed<X>, Routed.RouteKey>> callback,
			Serializer<X> itemSerializer,
			GameAddress gameAddress, User uid,
			Uid order, boolean compressed) {

		if(!compressed) {
			// This delegates to the code-2 request, whose items are decoded straight from the
			// channel.
			this.writeListRequest(callback, itemSerializer, gameAddress,
					uid, order);
			return;
		}

		try{
			Channel stream = openReadOnlySession();
			// request code 6: list values, compressed reply
			((TaggedDataWriter) stream).writeByte((byte) 6);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);
			Uid.codec.writeValue(stream, order);

			// The same item serializer decodes each inflated payload in
			// CompressedListResponseHandler.
			stream.send(new CompressedListResponseHandler(this, itemSerializer,
					callback));
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}

	public <O> void writeVoidRequest(
			Action callback, Serializer<O> action,
			GameAddress gameAddress, User uid, O order) {

		try{
			Channel stream = openReadOnlySession();
			// request code 3: execute
			((TaggedDataWriter) stream).writeByte((byte) 3);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);
			// The action serializer writes the order inline, after the address and user.
			action.writeValue(stream, order);

			stream.send(new VoidResponseHandler(this, callback));
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public <O> void sendVoidRequest(
			Action callback, Serializer<O> action,
			GameAddress gameAddress, User uid, O order, boolean compressed) {

		if(!compressed) {
			// This delegates to the code-3 request, which writes the order uncompressed.
			writeVoidRequest(callback, action, gameAddress, uid, order);
			return;
		}

		try{
			Channel stream = openReadOnlySession();
			// request code 7: execute with a compressed payload
			((TaggedDataWriter) stream).writeByte((byte) 7);
			GameAddress.serializer.writeValue(stream, gameAddress);
			User.serializer.writeValue(stream, uid);
			((TaggedDataWriter) stream).writeBytes(Compressor.compress(action.toBytes(order)));

			// Here the order was turned into bytes, compressed and written as one byte array; the
			// reply carries only a status flag, which CompressedVoidResponseHandler reads.
			stream.send(new CompressedVoidResponseHandler(this, callback));
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}
}
