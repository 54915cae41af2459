/*
 * Client side of the rating service. Each request opens a read-only DbSession, writes a one-byte
 * request code and then its arguments in a fixed order, and sends them with a handler that decodes
 * the matching reply shape. Any exception thrown while opening, writing or sending is caught and
 * passed to the callback's onError, so callers see these failures through the callback rather than
 * as a throw. create builds the Connector from a RotaEntry and a role before constructing the
 * client.
 */
package app.rating.rpc;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.film.Picture;
import app.id.IdList;
import app.id.Level;
import app.id.Mode;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.DbSession;
import app.render.task.Action;
import app.render.task.Callback;
import app.version.SemanticVersion;

public final class RatingRpcClient extends DbClient implements RatingRpcApi {

	// Constructors:
	
	public RatingRpcClient(
		final Connector connector,
		final Keyring.SecretKey secret,
		final Member identity
	) {
		super(connector, secret, identity);
	}
	
	// Factory:
	
	public static RatingRpcClient create(
		final RotaEntry entity,
		final String role,
		final Keyring.SecretKey secret,
		final Member identity
	) {
		// This call runs before any callback exists, so an exception from open propagates out of
		// create.
		final Connector connector = entity.open(role);
		return new RatingRpcClient(connector, secret, identity);
	}
	
	// Overrides:

	@Override
	public void fetchRating(final Callback<PackId> callback) {
		try {
			final DbSession session = openReadOnlySession();
			// The leading byte selects the request. No arguments follow this one, and the reply is
			// read as a single PackId.
			session.writeByte((byte) 11);
			session.send(new ValueResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void createRating(
		final Action callback,
		final PackId ratId,
		final SemanticVersion dateName,
		final String reference,
		final Level level,
		final User distributor,
		final String comment,
		final String user,
		final Picture cover,
		final int year,
		final String synopsis,
		final String entityId,
		final byte[] payload,
		final Picture[] exhibits
	) {
		try {
			final DbSession session = openReadOnlySession();
			session.writeByte((byte) 13);
			// The write order is the wire layout: pack id, version, reference, level, distributor,
			// comment, user, cover, year, synopsis, entity id, payload, then the exhibits block.
			PackId.SERIALIZER.writeValue(session, ratId);
			SemanticVersion.SEMANTIC_SERIALIZER.writeValue(session, dateName);
			session.writeString(reference);
			Level.SERIALIZER.writeValue(session, level);
			User.serializer.writeValue(session, distributor);
			session.writeString(comment);
			session.writeString(user);
			Picture.FACTORY.writeValue(session, cover);
			session.writeInt(year);
			session.writeString(synopsis);
			session.writeString(entityId);
			session.writeBytes(payload);
			// Exhibits are optional on the wire. A non-null array is sent as a true flag, an int
			// count and each picture, and a null array as a single false flag.
			if(exhibits != null) {
				session.writeBoolean(true);
				session.writeInt(exhibits.length);
				for(int i = 0; i < exhibits.length; i++) {
					Picture.FACTORY.writeValue(session, exhibits[i]);
				}
			}
			else {
				session.writeBoolean(false);
			}
			session.send(new EmptyResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void updateRating(
		final Action callback,
		final PackId pid,
		final SemanticVersion dateName,
		final DownloadItem2.State versionSnapshot
	) {
		try {
			final DbSession session = openReadOnlySession();
			// Sends pack id, version and state, and expects only a success flag or an error in
			// reply.
			session.writeByte((byte) 20);
			PackId.SERIALIZER.writeValue(session, pid);
			SemanticVersion.SEMANTIC_SERIALIZER.writeValue(session, dateName);
			DownloadItem2.State.SERIALIZER.writeValue(session, versionSnapshot);
			session.send(new VoidResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void deleteRating(
		final Action callback,
		final PackId pid,
		final SemanticVersion dateName
	) {
		try {
			final DbSession session = openReadOnlySession();
			// Sends pack id and version, and expects only a success flag or an error in reply.
			session.writeByte((byte) 21);
			PackId.SERIALIZER.writeValue(session, pid);
			SemanticVersion.SEMANTIC_SERIALIZER.writeValue(session, dateName);
			session.send(new UnitResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void fetchItems(
		final Callback<IdList.ObjectListCopy<PackId.PackIdPair>> callback,
		final DownloadItem2.State parent
	) {
		try {
			final DbSession session = openReadOnlySession();
			// The state is the only argument; the reply is a counted list of pairs.
			session.writeByte((byte) 40);
			DownloadItem2.State.SERIALIZER.writeValue(session, parent);
			session.send(new ListResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	public void submitRating(
		final Action callback,
		final PackId rating,
		final Mode mode
	) {
		try {
			final DbSession session = openReadOnlySession();
			// Sends pack id and mode, and the reply is decoded by AckResponseHandler as a status
			// only.
			session.writeByte((byte) 50);
			PackId.SERIALIZER.writeValue(session, rating);
			Mode.codec.writeValue(session, mode);
			session.send(new AckResponseHandler(this, callback));
		}
		catch(final Exception ex) {
			callback.onError(ex);
		}
	}
	
}
