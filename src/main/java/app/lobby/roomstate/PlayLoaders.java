/*
 * Starts the loads that make up one room's GameSnapshot and hands the raw lists to a follow-up
 * task. Each entry point creates holders and registers one future per request on a fresh root
 * loader. It then attaches a task that runs once all requests settle. The join status decides
 * which lists are requested and which task assembles them. A separate entry point builds the
 * snapshot for a single location instead of a whole room.
 */
package app.lobby.roomstate;

import app.account.status.User;
import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Callback;

public final class PlayLoaders extends GameJoinEvents {

    /**
     * Same as load, using the user the client reports.
     */
    public static void loadByState(
            Callback<GameSnapshot> callback,
            RoomClient client,
            JoinStatus status) {
        load(callback, client, status, client.getUser());
    }

    public static void load(
            Callback<GameSnapshot> callback,
            RoomClient client,
            JoinStatus status,
            User user) {
        // JOINED and JOINED_COUNT both fetch the user's checkpoints and finish in JoinTask.
        // JoinTask receives the paged holder even when JOINED_COUNT leaves it unrequested.
        if (status == JoinStatus.JOINED ||
                status == JoinStatus.JOINED_COUNT) {
            Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> joined =
                    new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> paged =
                    new Loader2.ResultHolder<>();
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            client.fetchPlayerGames(
                    loader.toValueFuture(joined),
                    0L, Long.MAX_VALUE, user);
            // The second list is skipped for JOINED_COUNT.
            if (status != JoinStatus.JOINED_COUNT) {
                client.joinRoomPaged(
                        loader.toValueFuture(paged),
                        0L, Long.MAX_VALUE, user);
            }
            // Attached after both requests are registered, so the task waits for every one of
            // them.
            loader.attachCallDone(new JoinTask(status, callback, client, joined, paged));
        } else if (status == JoinStatus.COMPLETE) {
            // COMPLETE loads the room's pages and sessions without any user filter and assembles
            // them in PlaySnapshotTask.
            Loader2.ResultHolder<IdList<Page, Location>> plays =
                    new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<GameSession, GameAddress>> sessions =
                    new Loader2.ResultHolder<>();
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            client.joinRoomPage(loader.toValueFuture(plays),
                    0L, Long.MAX_VALUE);
            client.fetchRange(loader.toValueFuture(sessions),
                    0L, Long.MAX_VALUE);
            loader.attachCallDone(new PlaySnapshotTask(callback, client, plays, sessions));
        } else if (status == JoinStatus.JOINABLE) {
            // JOINABLE loads the pages plus the user's checkpoints. PlayPruneTask then drops the
            // pages that need no reload before fetching more.
            Loader2.ResultHolder<IdList<Page, Location>> plays =
                    new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> checkpoints =
                    new Loader2.ResultHolder<>();
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            client.joinRoomPage(loader.toValueFuture(plays),
                    0L, Long.MAX_VALUE);
            client.fetchPlayerGames(loader.toValueFuture(checkpoints),
                    0L, Long.MAX_VALUE, user);
            loader.attachCallDone(new PlayPruneTask(plays, checkpoints,
                    client, callback));
        } else {
            // Any other status, including null since every comparison above fails for it, throws
            // here before any request is made.
            throw new RuntimeWrapperException(
                    "No implementation for type " + status + ".");
        }
    }

    /**
     * Builds a snapshot for one location rather than a whole room. RoomFilterTask later wraps the
     * single page and checkpoint in one-element lists and trims the sessions.
     */
    public static void loadRoomFilter(
            Callback<GameSnapshot> callback,
            RoomClient client,
            Location location,
            User user) {
        Loader2.ResultHolder<Page> room =
                new Loader2.ResultHolder<>();
        Loader2.ResultHolder<Checkpoint> started =
                new Loader2.ResultHolder<>();
        Loader2.ResultHolder<IdList<GameSession, GameAddress>> sessions =
                new Loader2.ResultHolder<>();
        Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> states =
                new Loader2.ResultHolder<>();
        Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
        client.connectRoom(loader.toValueFuture(room), location);
        client.fetchRange(loader.toValueFuture(sessions),
                0L, Long.MAX_VALUE);
        // The user-specific lists are only loaded when a user is given.
        if (user != null) {
            client.refreshEntry(loader.toValueFuture(started), location, user);
            client.fetchGameStates(loader.toValueFuture(states), user, location);
        }
        loader.attachCallDone(new RoomFilterTask(room, user, started, states, sessions,
                callback, client));
    }

}
