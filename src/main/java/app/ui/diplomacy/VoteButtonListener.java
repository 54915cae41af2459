package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;

/**
 * Casts the member's vote picked in the ballot panel's vote dropdown: index 0 is "Yay", index 1
 * is "Nay".
 */
public class VoteButtonListener extends Button.ClickAdapter {

  public final BallotPanel owner;
  public final BoardHost screen;

  public VoteButtonListener(BallotPanel owner, BoardHost screen) {
    this.owner = owner;
    this.screen = screen;
  }

  @Override
  public void onClick() {
    int choice = BallotPanel.getVoteDropdown(owner).getSelectedIndex();
    if (choice < 0) {
      return;
    }
    screen.getPayload().castVote(choice == 0);
    screen.getPayload().apply();
    // As in updateState for a recorded vote, both controls are locked so the ballot is voted on
    // once.
    BallotPanel.getVoteDropdown(owner).setActivationState(ActivationState.DISABLED);
    BallotPanel.getVoteButton(owner).setActivationState(ActivationState.DISABLED);
  }
}
