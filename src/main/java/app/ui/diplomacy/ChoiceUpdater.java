/*
 * Dropdown callback that fills the ballot panel's vote bullet list from the action type of the
 * board's occupant once a vote entry is selected. Entry 0 lists the type's options and any other
 * entry lists its choices; the vote button is enabled after the list is filled.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Occupant;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.text.block.Block;
import app.text.block.ListBlock;
import app.text.block.TextItem;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class ChoiceUpdater implements Dropdown.Callback {

  public final BoardHost screen;
  public final BallotPanel owner;

  public ChoiceUpdater(BallotPanel owner, BoardHost screen) {
    this.screen = screen;
    this.owner = owner;
  }

  @Override
  public void onSelect() {
    // A negative index means nothing is selected, so the list and the vote button keep their
    // current state.
    if (BallotPanel.getVoteDropdown(owner).getSelectedIndex() >= 0) {
      Occupant.Mask kind = Occupant.getActionType(screen.getOwner().getBoard().getOccupant());
      BallotPanel.getVoteBulletList(owner).setVisibility(Visibility.VISIBLE);
      ((ListBlock) BallotPanel.getVoteBulletList(owner).getSource().getChild(0)).clear();
      if (BallotPanel.getVoteDropdown(owner).getSelectedIndex() == 0)
        for (int index = 0; index < kind.optionCount(); ++index) {
          ListBlock list = (ListBlock) BallotPanel.getVoteBulletList(owner).getSource().getChild(0);
          // Each entry becomes a new empty text item whose source is set to that option's text
          // before it is added to the list.
          Block item = TextItem.createEmpty();
          item.setSource(kind.optionAt(index));
          list.addItem((TextItem) item);
        }
      else
        for (int index = 0; index < kind.choiceCount(); ++index) {
          ListBlock list = (ListBlock) BallotPanel.getVoteBulletList(owner).getSource().getChild(0);
          Block item = TextItem.createEmpty();
          item.setSource(kind.choiceAt(index));
          list.addItem((TextItem) item);
        }
      BallotPanel.getVoteButton(owner).setActivationState(ActivationState.ENABLED);
    }
  }
}
