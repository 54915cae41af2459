/*
 * Refresh listener for one plan's WareScreen in the player list. A refresh opens the event editor
 * for the screen's selected game with the presenter's session, games, rooms and achievements, and
 * a PlayerJoinListener receives the editor's save or delete.
 */
package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;
import app.ui.schedule.PlayerListPresenter.PlayerListPresenterImpl;

public class GameStartAction implements WareScreen.Refreshable {
    public final PlayerListPresenterImpl presenter;
    public final WareScreen screen;
    public final WeightedLinearLayout content;

    public GameStartAction(
            PlayerListPresenterImpl presenter, WareScreen screen, WeightedLinearLayout content
    ) {
        this.presenter = presenter;
        this.screen = screen;
        this.content = content;
    }

    @Override
    public void refresh() {
        EventEditorCreator.createEventEditor(
            new PlayerJoinListener(this), PlayerListPresenterImpl.sessionOf(presenter),
            PlayerListPresenterImpl.gamesOf(presenter), PlayerListPresenterImpl.roomsOf(presenter),
            PlayerListPresenterImpl.achievementsOf(presenter), screen.getSelectedGame()
        );
    }
}
