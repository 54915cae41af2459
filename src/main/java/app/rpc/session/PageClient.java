package app.rpc.session;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.betting.offer.GameSettings;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.dbio.rpc.SimpleAckCallback;
import app.event.plan.EventPlan;
import app.event.plan.GameState;
import app.event.plan.Match;
import app.event.plan.PoolEntry;
import app.event.plan.RoomId;
import app.event.plan.SheetSpecOption;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Client of the "pool" service. Each call opens a session, writes a one-byte opcode and its
 * fields, then sends with a handler that reports to the caller's callback; any exception while
 * building or sending goes to the callback.
 */
public final class PageClient<W> extends DbClient implements PageService<W> {

	public final Serializer<W> serializer;

	public PageClient(Connector connector, Keyring.SecretKey key, Member author, Serializer<W> serializer) {
		super(connector, key, author);
		this.serializer = serializer;
	}

	/**
	 * Opens the named entry on the "page" channel.
	 */
	public static <W> PageClient<W> create(RotaEntry entry, String name, Keyring.SecretKey key, Member author,
	                                       Serializer<W> serializer) {
		return new PageClient<>(entry.open(name, "page"), key, author, serializer);
	}

	private ConnectionHandle.PendingConnection begin(byte opcode) {
		ConnectionHandle.PendingConnection request = openSession();
		request.writeByte(opcode);
		return request;
	}

	@Override
	public void insertPage(Action callback, Match page) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 0);
			Match.serializer.writeValue(request, page);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void storePage(Action callback, SheetSpecOption spec, User authorization, String variantRepositoryUrl,
	                      GameSettings metadata, W page) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 1);
			SheetSpecOption.serializer.writeValue(request, spec);
			User.serializer.writeValue(request, authorization);
			request.writeString(variantRepositoryUrl);
			GameSettings.SERIALIZER.writeValue(request, metadata);
			serializer.writeValue(request, page);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void savePage(Action callback, SheetSpecOption spec, User authorization, String moderationState) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 2);
			SheetSpecOption.serializer.writeValue(request, spec);
			User.serializer.writeValue(request, authorization);
			request.writeString(moderationState);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void removePage(Action callback, SheetSpecOption spec) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 3);
			SheetSpecOption.serializer.writeValue(request, spec);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void fetchPage(Action callback, Match page) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 4);
			Match.serializer.writeValue(request, page);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void fetchItems(Callback<Boolean> callback, Match.MatchId id) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 5);
			Match.MatchId.SERIALIZER.writeValue(request, id);
			request.send(new PageReplyHandler<Boolean>(null, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void listAll(Callback<Match.MatchId> callback) {
		try {
			begin((byte) 6).send(new PageReplyHandler<>(Match.MatchId.SERIALIZER, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void lookupPage(Action callback, Match.MatchId roomId) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 7);
			Match.MatchId.SERIALIZER.writeValue(request, roomId);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void changeOwner(Action callback, RoomId chatId) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 8);
			RoomId.SERIALIZER.writeValue(request, chatId);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void getOwner(Callback<RoomId> callback) {
		try {
			begin((byte) 9).send(new PageReplyHandler<>(RoomId.SERIALIZER, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void verifyOwner(Callback<Boolean> callback, RoomId playerId) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 10);
			RoomId.SERIALIZER.writeValue(request, playerId);
			request.send(new PageReplyHandler<Boolean>(null, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void getStatus(Callback<SheetSpecOption> callback) {
		try {
			begin((byte) 11).send(new PageReplyHandler<>(SheetSpecOption.serializer, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void updateRecord(Action callback, EventPlan gameState) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 12);
			EventPlan.SERIALIZER.writeValue(request, gameState);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void dropRecord(Action callback, EventPlan gameState) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 13);
			EventPlan.SERIALIZER.writeValue(request, gameState);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void start(Action callback, GameState pollingTask) {
		try {
			ConnectionHandle.PendingConnection request = begin((byte) 14);
			GameState.serializer.writeValue(request, pollingTask);
			request.send(new SimpleAckCallback(this, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void poll(Callback<PoolEntry> callback) {
		try {
			begin((byte) 15).send(new PageReplyHandler<>(PoolEntry.serializer, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void fetch(Callback<PoolEntry> callback) {
		try {
			begin((byte) 16).send(new PageReplyHandler<>(PoolEntry.serializer, callback));
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
