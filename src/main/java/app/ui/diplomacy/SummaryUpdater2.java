/*
 * Dropdown callback that, once a ballot kind is selected, shows that kind's description for the
 * screen's member, lists its steps as bullet items, and enables the issue button. The reset action
 * later disables that button and the dropdown once the choice is applied.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.SessionHost;
import app.phone.util.PhoneNumberFacade;
import app.diplomacy.Occupant;
import app.diplomacy.Unit;
import app.text.block.Block;
import app.text.block.ListBlock;
import app.text.block.TextItem;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class SummaryUpdater2 implements Dropdown.Callback {

  public final BallotPanel owner;
  public final BoardHost screen;

  public SummaryUpdater2(BallotPanel owner, BoardHost screen) {
    this.owner = owner;
    this.screen = screen;
  }

  @Override
  public void onSelect() {
    // A negative index means nothing is selected, so the label, the list and the button are left
    // as they were.
    if (BallotPanel.getDropdown(owner).getSelectedIndex() >= 0) {
      // The dropdown index maps straight onto Occupant.Mask order, so dropdown entries must follow
      // the enum's ordinal order.
      Occupant.Mask kind = Occupant.Mask.values()[BallotPanel.getDropdown(owner).getSelectedIndex()];
      BallotPanel.getSelectionLabel(owner).setText(PhoneNumberFacade.normalize(kind.getDescription(screen.getMember())));
      BallotPanel.getBulletList(owner).setVisibility(Visibility.VISIBLE);
      ((ListBlock) BallotPanel.getBulletList(owner).getSource().getChild(0)).clear();
      for (int index = 0; index < kind.stepCount(); ++index) {
        ListBlock list = (ListBlock) BallotPanel.getBulletList(owner).getSource().getChild(0);
        Block item = TextItem.createEmpty();
        item.setSource(kind.describeStep(index, screen.getMember()));
        list.addItem((TextItem) item);
      }
      BallotPanel.getIssueButton(owner).setActivationState(ActivationState.ENABLED);
    }
  }
}
