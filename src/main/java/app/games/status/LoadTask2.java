/*
 * Click handler that opens the room-creation flow for a room list. It keeps the list, gateway,
 * join flag, status and two speeds, so its LoadCallback can repopulate the list with the same
 * settings once the room is saved.
 */
package app.games.status;

import app.clock.timing.SpeedRule;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.GameJoinEvents;
import app.ui.dialog2.MenuButton;

public class LoadTask2 implements MenuButton.ClickListener {
    public final RoomListPanel.RoomListContent room;
    public final RoomGateway config;
    public final boolean enabled;
    public final GameJoinEvents.JoinStatus options;
    public final SpeedRule.Speed slotA;
    public final SpeedRule.Speed slotB;

    public LoadTask2(RoomListPanel.RoomListContent roomListContent, RoomGateway rollupConfig, boolean allowJoin, GameJoinEvents.JoinStatus note, SpeedRule.Speed immunityDuration, SpeedRule.Speed highlightDuration) {
        this.room = roomListContent;
        this.config = rollupConfig;
        this.enabled = allowJoin;
        this.options = note;
        this.slotA = immunityDuration;
        this.slotB = highlightDuration;
    }

    @Override
    public void onClick() {
        // Each click wraps this task in a fresh callback, and the gateway goes to the editor flow.
        RoomEditorFlow.createRoom(new LoadCallback(this), this.config);
    }
}
