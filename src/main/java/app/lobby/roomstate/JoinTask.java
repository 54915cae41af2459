package app.lobby.roomstate;

import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Final step for the JOINED statuses: joins the plays of the user's checkpoints, fetches their
 * match sessions and wraps them, with the checkpoints and the paged states, into one GameSnapshot. The paged holder stays empty
 * for JOINED_COUNT, so its list may be null.
 */
public final class JoinTask extends Action {

    public final GameJoinEvents.JoinStatus status;

    public final Callback callback;

    public final RoomClient client;

    public final Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> joined;

    public final Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> paged;

    public JoinTask(
            GameJoinEvents.JoinStatus joinStatus,
            Callback resultCallback,
            RoomClient roomClient,
            Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> checkpoints,
            Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> states) {
        status = joinStatus;
        callback = resultCallback;
        client = roomClient;
        joined = checkpoints;
        paged = states;
    }

    @Override
    public void onDone() {
        client.joinRoomGames(new Callback<IdList<Page, Location>>() {
            @Override
            public void onSuccess(IdList<Page, Location> plays) {
                // The plays' match sessions, which the game rows list under each play.
                IdList.ObjectListCopy<Location> locations = new IdList.ObjectListCopy<>(plays.size());
                for (long i = 0; i < plays.size(); i++) {
                    locations.add(plays.get(i).getKey());
                }
                client.fetchOpponentList(new Callback<IdList<GameSession, GameAddress>>() {
                    @Override
                    public void onSuccess(IdList<GameSession, GameAddress> sessions) {
                        callback.onSuccess(GameSnapshot.of(client, plays, joined.value, sessions, paged.value));
                    }

                    @Override
                    public void onError(Exception ex) {
                        callback.onError(ex);
                    }
                }, 0L, Long.MAX_VALUE, locations);
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        }, joined.value);
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }

}
