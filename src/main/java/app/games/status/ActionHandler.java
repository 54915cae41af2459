/*
 * Handles status-card callbacks for the room list by replaying the list's load settings. A refresh
 * repopulates the rooms, and selecting a game forwards it, along with its current snapshot, to the
 * list's room-change callback.
 */
package app.games.status;

import app.clock.timing.SpeedRule;
import app.game.session.RoomClient;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.RoomState;

public class ActionHandler implements StatusCard.StatusCallback {
    public final RoomListPanel.RoomListContent room;
    public final RoomGateway config;
    public final boolean enabled;
    public final GameJoinEvents.JoinStatus options;
    public final SpeedRule.Speed slotA;
    public final SpeedRule.Speed slotB;
    public final RoomState game;

    public ActionHandler(RoomListPanel.RoomListContent roomListContent, RoomGateway rollupConfig, boolean allowJoin, GameJoinEvents.JoinStatus note, SpeedRule.Speed immunityDuration, SpeedRule.Speed highlightDuration, RoomState roomState) {
        this.room = roomListContent;
        this.config = rollupConfig;
        this.enabled = allowJoin;
        this.options = note;
        this.slotA = immunityDuration;
        this.slotB = highlightDuration;
        this.game = roomState;
    }

    @Override
    public void onRefresh() {
        // Passes the gateway, join flag, status and two speeds held since construction, so a
        // refresh reloads with unchanged settings. The last argument is null.
        this.room.populateRooms(this.config, this.enabled, this.options, this.slotA, this.slotB, null);
    }

    @Override
    public void onGameSelected(RoomClient roomClient) {
        // Looks up the snapshot in the shared room state by the selected client's room id, then
        // hands the client and the snapshot to the callback exposed by the list content.
        RoomListPanel.RoomListContent.getCallback(this.room).onRoomChanged(roomClient, this.game.getSnapshot(roomClient.getRoom().id()));
    }
}
