/*
 * Sends session and world requests over a DbClient connection, one method per request. Each method
 * opens a request writer, writes a one-byte request code and then its arguments in a fixed order,
 * and sends the request with a response handler built from this store and the caller's callback.
 * An exception while building or sending the request is passed to the callback's onError, not
 * thrown, so callers learn of every failure through the callback alone. World creation is the only
 * request that carries the generic W data, which it writes either as compressed bytes or through
 * the serializer, depending on a flag.
 */
package app.net.session.response;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.cache.entry.EntryRecord;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.film.Picture;
import app.format.number.DataSizeFormat;
import app.game.model.Location;
import app.loader2.Serializer;
import app.logging.Logs;
import app.math.bytes.Compressor;
import app.nav.AppContext;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.stream.StreamWriter;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * W is the type of world data; it matters only to createWorldWithCompression, which encodes it
 * with the serializer field.
 */
public final class RemotePageStore<W> extends DbClient implements SessionService<W> {
	
	/**
	 * Used only for world creation: toBytes feeds the compressed path and writeValue the
	 * uncompressed path.
	 */
	public final Serializer<W> serializer;
	
	/**
	 * The client, password salt and member key are passed on to DbClient unchanged; the serializer
	 * encodes the world data sent by startSession.
	 */
	public RemotePageStore(Connector client, Keyring.SecretKey pwSalt, Member memberPublicKey, Serializer<W> serializer){
		super(client, pwSalt, memberPublicKey);
		this.serializer = serializer;
	}
	
	public static <W> RemotePageStore<W> create(HostPortList address, String username, String password, Keyring.SecretKey pwSalt, Member memberPublicKey, Serializer<W> serializer){
		// Builds the connector with DbClient.createSession from the address and credentials, then
		// hands it to the constructor together with the salt, member key and serializer.
		return new RemotePageStore<W>(DbClient.createSession(address, username, password, 90000L), pwSalt, memberPublicKey, serializer);
	}
	
	@Override
	public void notifyReady(final Action onDone, Location address){
		try{
			// Each request gets a fresh writer from openReadOnlySession, so no request shares
			// buffered bytes with another.
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 5);
			// After the request code, the arguments are written in a fixed order; reordering or
			// dropping a write changes the layout of the message that is sent.
			Location.serializer.writeValue(request, address);
			request.send(new UpdateResponseHandler(this, onDone));
		}
		catch(Exception e){
			// Failures are reported through the callback here, so the method itself returns
			// normally on error, and the response handler is never created.
			onDone.onError(e);
		}
	}

	@Override
	public void notifyRemoved(final Action onDone, Location address){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 9);
			Location.serializer.writeValue(request, address);
			request.send(new DeleteResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void fetchCount(final Callback<Long> onDone){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 10);
			request.send(new LongResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}
	
	@Override
	public void fetchList(final Callback<EntryRecord> onDone){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 0);
			request.send(new CountResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void startSession(final Callback<Location> onDone, String regionID, User userID, String name5, String iconHash, Picture icon, int parentID, String metadata, Competition competition, OfferBundle offer, GameSettings settings, W data){
		// Passing null makes the data go compressed, with request code 8.
		createWorldWithCompression(onDone, regionID, userID, name5, iconHash, icon, parentID, metadata, competition, offer, settings, data, null);
	}

	public void createWorldWithCompression(final Callback<Location> onDone, String regionID, User userID, String name5, String iconHash, Picture icon, int parentID, String metadata, Competition competition, OfferBundle offer, GameSettings settings, W data, Boolean withHashOrNull){
		try{
			// null counts as true: the data is sent compressed
			boolean withHash = withHashOrNull == null || withHashOrNull;
			byte[] dataBin;
			StreamWriter request = openReadOnlySession();
			// The request code depends on the encoding of the world data: 8 for compressed bytes,
			// 3 for serializer output.
			request.writeByte(withHash ? (byte) 8 : (byte) 3);
			request.writeString(regionID);
			User.serializer.writeValue(request, userID);
			request.writeString(name5);
			request.writeString(iconHash);
			Picture.FACTORY.writeValue(request, icon);
			request.writeInt(parentID);
			request.writeString(metadata);
			Competition.serializer.writeValue(request, competition);
			OfferBundle.SERIALIZER.writeValue(request, offer);
			GameSettings.SERIALIZER.writeValue(request, settings);
			if(withHash){
				// The data is serialized to a full byte array first, because the compressor works
				// on a whole array and not on the stream.
				dataBin = serializer.toBytes(data);
				byte[] delta = Compressor.compress(dataBin);
				if(AppContext.get().isDebug()){
					// The ratio uses integer division, e.g. 1000 bytes compressed to 250 gives
					// (100 * 250) / 1000 = 25, logged as 25%.
					Logs.debug("Compression Factor (Play/World): 100% -> " + ((100 * delta.length) / dataBin.length) + "% (uncompressed: " + DataSizeFormat.BINARY.format(dataBin.length) + ")");
				}
				dataBin = delta;
				// Only the compressed array is written; the uncompressed bytes from toBytes are
				// not sent.
				request.writeBytes(dataBin); 
			}
			else{
				// Uncompressed, the serializer writes the value straight into the request stream,
				// with no intermediate array.
				serializer.writeValue(request, data);
			}
			request.send(new ItemResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void notifyUpdate(final Action onDone, Location address, String name5, String description, Picture icon, int parentID, String matchHash){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 15);
			Location.serializer.writeValue(request, address);
			request.writeString(name5);
			request.writeString(description);
			Picture.FACTORY.writeValue(request, icon);
			request.writeInt(parentID);
			request.writeString(matchHash);
			request.send(new SaveResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}
	
	@Override
	public void notifyStatus(final Action onDone, Location address, boolean convertToLink){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 14);
			Location.serializer.writeValue(request, address);
			// The flag is written after the address, so it takes up the last field of this
			// request.
			request.writeBoolean(convertToLink);
			request.send(new RemoveResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void notifyClosed(final Action onDone, Location address){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 4);
			Location.serializer.writeValue(request, address);
			request.send(new ResetResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void notifyTransfer(final Action onDone, Location address, User userID, User delegateID, String bulkMessage){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 6);
			Location.serializer.writeValue(request, address);
			User.serializer.writeValue(request, userID);
			// Two users are written one after the other: first userID, then delegateID.
			User.serializer.writeValue(request, delegateID);
			request.writeString(bulkMessage);
			request.send(new ExecuteResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

	@Override
	public void notifyReadyWith(final Action onDone, Location address, User userID){
		try{
			StreamWriter request = openReadOnlySession();
			request.writeByte((byte) 7);
			Location.serializer.writeValue(request, address);
			User.serializer.writeValue(request, userID);
			request.send(new ClearResponseHandler(this, onDone));
		}
		catch(Exception e){
			onDone.onError(e);
		}
	}

}
