/*
 * Receives the result of loading the active games for a room list. On success it passes the loaded
 * RoomState and the settings captured at construction to fillRooms. On failure it logs the error
 * and swaps the list's children for an error message.
 */
package app.games.status;

import app.clock.timing.SpeedRule;
import app.lair.room.RoomGateway;
import app.logging.Logs;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.RoomState;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

public class ActiveGamesCallback extends Callback.Base<RoomState> {
    public final RoomListPanel.RoomListContent room;
    public final RoomGateway roomConfig;
    public final boolean enabled;
    public final GameJoinEvents.JoinStatus options;
    public final SpeedRule.Speed slotA;
    public final SpeedRule.Speed slotB;

    public ActiveGamesCallback(RoomListPanel.RoomListContent roomListContent, RoomGateway roomGateway, boolean allowJoin, GameJoinEvents.JoinStatus note, SpeedRule.Speed immunityDuration, SpeedRule.Speed highlightDuration) {
        this.room = roomListContent;
        this.roomConfig = roomGateway;
        this.enabled = allowJoin;
        this.options = note;
        this.slotA = immunityDuration;
        this.slotB = highlightDuration;
    }

    @Override
    public void onSuccess(RoomState roomState) {
        RoomListPanel.RoomListContent.fillRooms(this.room, this.roomConfig, this.enabled, this.options, this.slotA, this.slotB, roomState);
    }

    @Override
    public void onError(Exception exc) {
        Logs.debug("Error loading active games.", exc);
        // The list is cleared first, so the error box replaces any stale or partial entries
        // instead of being appended after them. The message text is localized and shown in a
        // padded, bordered label.
        RoomListPanel.RoomListContent.bind(this.room).removeAllChildren();
        RoomListPanel.RoomListContent.bind(this.room).appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.createBorderedBox(268435456, new LabelText(this.room.services().createAnimationPlayer(), PhoneNumberFacade.normalize("ErrorLoadingTheGamesList[i18n]: Error loading the games list."))), 0, 0, 2, 2));
    }
}
