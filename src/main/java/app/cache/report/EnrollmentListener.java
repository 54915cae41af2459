package app.cache.report;

import app.game.model.GameSession;
import app.game.model.Page;
import app.lobby.roomstate.GameSnapshot;

/**
 * Passes a game panel's selections on to the list's action listener, with the room of the
 * snapshot the panel was built from.
 */
public class EnrollmentListener implements GamePanel.GameListener {
   public final LobbyGameListView.GameListPresenter presenter;
   public final GameSnapshot entry;
   public final GamePanel panel;

   public EnrollmentListener(LobbyGameListView.GameListPresenter presenter, GameSnapshot entry, GamePanel panel) {
      this.presenter = presenter;
      this.entry = entry;
      this.panel = panel;
   }

   @Override
   public void onGameSelected(Page game) {
      // With no listener set, the selection is dropped.
      if (presenter.listener != null) {
         presenter.listener.onSelect(entry.getRoom(), game);
      }
   }

   @Override
   public void onItemSelected(Page game, GameSession item) {
      if (presenter.listener != null) {
         presenter.listener.onSelectSession(entry.getRoom(), game, item);
      }
   }

   @Override
   public void onGameDeselected(Page game) {
   }
}
