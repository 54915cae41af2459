/*
 * Turns a game picked in a room's lobby list into navigation. A session task is created from the
 * stored RoomClient, then either the lobby menu or a map-loading scene opens.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.cache.report.LobbyGameListView;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.game.session.RoomClient;
import app.maps.load.MapLoadRequest;

public class GameRoomListener implements LobbyGameListView.GameEventHandler {
    public final RoomPage room;
    public final RoomClient source;

    public GameRoomListener(RoomPage room, RoomClient source) {
        this.room = room;
        this.source = source;
    }

    @Override
    public void onSelect(RoomClient source, Page game) {
        // Uses the RoomClient captured at construction, not the source argument, to create the
        // task.
        GameSession newGameTask = this.source.newRoomTask(game);

        // A game whose clock timer is playing goes to the lobby menu; any other game has its map
        // loaded directly.
        if (game.getClock().getTimer().isPlaying()) {
            this.room.navigate(new LobbyMenu(this.room.getOwner(), newGameTask));
        } else {
            this.room.navigate(new SceneBase(new MapLoadRequest(newGameTask)));
        }
    }

    @Override
    public void onSelectSession(RoomClient source, Page game, app.game.model.GameSession entry) {
        // Choosing a specific session turns the task into a player-list task and always loads the
        // map, without checking the timer.
        MatchSession task = this.source.newRoomTask(game).toPlayerList(entry);
        this.room.navigate(new SceneBase(new MapLoadRequest(task)));
    }
}
