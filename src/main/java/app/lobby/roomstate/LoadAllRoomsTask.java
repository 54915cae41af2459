/*
 * Second step of the room-state load. After every room client has settled, it starts one snapshot
 * load per loaded client with the chosen join status and user, then hands the holders to
 * LoadAllPlaysTask.
 */
package app.lobby.roomstate;

import app.game.session.RoomClient;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;

public class LoadAllRoomsTask extends Action {

    public final PlayStateTask owner;

    public final ResultHolder<RoomClient>[] rooms;

    public LoadAllRoomsTask(
            PlayStateTask stateTask,
            ResultHolder<RoomClient>[] clients) {
        owner = stateTask;
        rooms = clients;
    }

    @Override
    public void onDone() {
        loadAllRooms();
    }

    public final void loadAllRooms() {
        // Sized like rooms so each snapshot keeps the index of its room. Slots for missing clients
        // stay null, and so does every slot when no status was given.
        ResultHolder<GameSnapshot>[] reslt =
                new ResultHolder[rooms.length];
        RootLoader loader = RootLoader.create(false);
        // Snapshots are only loaded when a join status was given.
        if (owner.state != null) {
        for (int r = 0; r < rooms.length; r++) {
            RoomClient room = rooms[r].value;
            if (room != null) {
                reslt[r] = new ResultHolder<>();
                Callback f = loader.toValueFuture(reslt[r]);
                PlayLoaders.load(
                        f, room,
                        owner.state,
                        owner.config);
            }
        }
        }
        loader.attachCallDone(new LoadAllPlaysTask(this, reslt));
    }

    @Override
    public void onError(Exception ex) {
        Logs.error("Error loading all room managers.", ex);
        // A failed client load is logged, and the step still runs with the clients that did load.
        loadAllRooms();
    }

}
