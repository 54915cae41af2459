/*
 * Vertical panel that shows either a ballot panel or an N/A prompt, depending on whether the
 * board's occupant lets the screen's owner act. The constructor builds both children and sets
 * their initial visibility. refresh and resume forward to the ballot panel's details dialog and
 * ballot publishing.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Occupant;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.ballot.BallotPanel;
import app.ui.dialog2.TextPrompt;
import app.ui.map.MapView2;
import app.ui.state.Visibility;

public class ListPanel extends WeightedLinearLayout {

  public BallotPanel selectionView;
  public TextPrompt emptyLabel;
  public BoardHost screen;

  public ListPanel(BoardHost screen, ListPanelListener listener, MapView2 map) {

    super(Orientation.VERTICAL, 4);

    this.screen = screen;
    selectionView = new BallotPanel(screen, listener, map, false);
    addExpanded(selectionView);
    emptyLabel = new TextPrompt(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
    addExpanded(emptyLabel);

    // Runs only here and when callers invoke it, so a change in the occupant's state is not
    // reflected until updateVisibility is called again.
    updateVisibility();

  }

  public void refresh() {
    selectionView.refreshDetailsDialog();
  }

  public void updateVisibility() {

    Occupant occupant = screen.getOwner().getBoard().getOccupant();

    // The ballot is hidden when the occupant blocks the owner or is not available to it. Both
    // branches still call updateDisplay, so the ballot's contents are refreshed even while it is
    // gone.
    if (occupant.isBlocked(screen.getOwner())
      || !occupant.isAvailable(screen.getOwner())) {
      selectionView.setVisibility(Visibility.INVISIBLE_GONE);
      selectionView.updateDisplay();
      emptyLabel.setVisibility(Visibility.VISIBLE);
    } else {
      selectionView.setVisibility(Visibility.VISIBLE);
      selectionView.updateDisplay();
      emptyLabel.setVisibility(Visibility.INVISIBLE_GONE);
    }
  }

  public void resume() {
    selectionView.publishBallot();
  }

  public interface ListPanelListener extends BallotPanel.Listener {
  }
}
