/*
 * Builds the ballot screen and keeps it in step with the board's ballot state. The constructor
 * stacks a framed header above five alternative sections: the issue-start controls, an "ongoing"
 * message, a "cannot start" notice, the vote controls and a "no ballot" notice. The header shows
 * the current leader through ballotView, or shows emptyLabel when there is no leader. updateState
 * hides and clears every section, then reads the Occupant and reveals at most one section. The
 * listener objects receive this panel and the BoardHost, and they reach the controls through the
 * static getters. The constructor ends by calling updateState, so the first display already
 * matches the board.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.diplomacy.Occupant;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.richtext.RichDocument;
import app.text.block.ListBlock;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.PanelFrame;
import app.ui.VerticalPanel;
import app.ui.SelectionPresenter;
import app.ui.TitledLabel2;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class BallotPanel extends WeightedLinearLayout {
   /**
    * Issue picker; updateState resets its selection to -1 and clears its menu on every call before
    * deciding whether to lock it.
    */
   public TitledLabel2 dropdown;
   public HighlightToggle issueButton;
   public ColoredLabel selectionLabel;
   public LinkLabel bulletList;
   public TitledLabel2 voteDropdown;
   public HighlightToggle voteButton;
   public ColoredLabel voteLabel;
   public LinkLabel voteBulletList;
   /**
    * Shows the leader passed to refresh; updateState refreshes it with null and hides it when the
    * occupant has no winner.
    */
   public SelectionPresenter ballotView;
   public ColoredLabel emptyLabel;
   public WeightedLinearLayout contentPanel;
   public WeightedLinearLayout ongoingPanel;
   public ColoredLabel ongoingLabel;
   public WeightedLinearLayout cannotStartPanel;
   public WeightedLinearLayout noBallotPanel;
   public WeightedLinearLayout votePanel;
   /**
    * Source of the owner, whose board supplies the Occupant, and of the member identity that
    * updateState compares with the winner.
    */
   public BoardHost host;

   // Accessors for the dropdown and button listeners.

   public static TitledLabel2 getDropdown(BallotPanel panel) {
      return panel.dropdown;
   }

   public static HighlightToggle getIssueButton(BallotPanel panel) {
      return panel.issueButton;
   }

   public static ColoredLabel getSelectionLabel(BallotPanel panel) {
      return panel.selectionLabel;
   }

   public static LinkLabel getBulletList(BallotPanel panel) {
      return panel.bulletList;
   }

   public static TitledLabel2 getVoteDropdown(BallotPanel panel) {
      return panel.voteDropdown;
   }

   public static HighlightToggle getVoteButton(BallotPanel panel) {
      return panel.voteButton;
   }

   public static LinkLabel getVoteBulletList(BallotPanel panel) {
      return panel.voteBulletList;
   }

   /**
    * The listener goes only to the SelectionPresenter; every other control gets its own listener
    * built from this panel and boardHost.
    */
   public BallotPanel(BoardHost boardHost, BallotPanel.BallotHost listener) {
      super(Orientation.VERTICAL, 16);
      this.host = boardHost;
      this.ballotView = new SelectionPresenter(boardHost, listener);
      this.emptyLabel = new ColoredLabel(PhoneNumberFacade.normalize("N/A[i18n]: N/A"));
      // ballotView and emptyLabel share one padded slot; updateState keeps exactly one of the two
      // visible.
      WeightedLinearLayout header = LayoutFactory.createVerticalStack(
         "...",
         LayoutFactory.createPaddedPanel(
            LayoutFactory.createVerticalStack("..", this.ballotView, LayoutFactory.wrapMargin(this.emptyLabel)), 35, 35, 12, 10
         ),
         new ColoredLabel(
            PhoneNumberFacade.normalize(
               "GameLeaderInfoETC[i18n]: The world leader is the most powerful nation and has the ability to start ballots."
            ),
            -6776680,
            true
         ),
         LayoutFactory.createContainerOf(5)
      );
      this.appendChild(new PanelFrame(header));
      this.appendChild(LayoutFactory.createContainerOf(8));
      this.contentPanel = LayoutFactory.createVerticalGroup(8);
      String selectPrompt = PhoneNumberFacade.normalize("Select[i18n]: Select") + "...";
      this.dropdown = new TitledLabel2(selectPrompt, 4);
      this.dropdown.setListener(new SummaryUpdater2(this, boardHost));

      // Items are added in Occupant.Mask.all() order, so a dropdown index equals the issue's
      // ordinal; updateState relies on this when it selects occupant.getIssue().ordinal().
      for (int i = 0; i < Occupant.Mask.all().length; i++) {
         this.dropdown.addItem(PhoneNumberFacade.normalize(Occupant.Mask.all()[i].getLabel()));
      }

      // updateState always disables this button, so after construction it starts disabled whatever
      // the board state.
      String issueText = PhoneNumberFacade.normalize("Issue[i18n]: Issue");
      this.issueButton = new HighlightToggle(issueText, true);
      this.issueButton.setListener(new ResetAction2(this, boardHost));
      this.contentPanel.appendChild(
         LayoutFactory.createHorizontalStack(".-..", LayoutFactory.createContainerOf(10), this.dropdown, LayoutFactory.withFixedWidth(this.issueButton, 100), LayoutFactory.createContainerOf(10))
      );
      this.selectionLabel = new ColoredLabel(-5197648);
      this.contentPanel.appendChild(LayoutFactory.createContainerOf(4));
      this.contentPanel.appendChild(LayoutFactory.createPaddedPanel(this.selectionLabel, 15, 15, 0, 0));
      // Each bullet list wraps a one-block document holding a single bulleted ListBlock, and it
      // starts hidden because updateState hides it.
      RichDocument issueDocument = RichDocument.createWithCapacity(2);
      ListBlock issueList = ListBlock.create();
      issueList.setBulletType(ListBlock.NumberingStyle.BULLET);
      issueDocument.add(issueList);
      this.bulletList = new LinkLabel(issueDocument);
      this.contentPanel.appendChild(LayoutFactory.createContainerOf(4));
      this.contentPanel.addExpanded(new VerticalPanel(LayoutFactory.createPaddedPanel(LayoutFactory.withSmallBorder(this.bulletList), 15, 15, 0, 0)));
      this.ongoingPanel = LayoutFactory.createVerticalGroup(8);
      this.ongoingLabel = new ColoredLabel(-5197648);
      this.ongoingPanel.appendChild(LayoutFactory.createPaddedPanel(this.ongoingLabel, 15, 15, 10, 0));
      this.cannotStartPanel = LayoutFactory.createVerticalGroup(8);
      this.cannotStartPanel
         .appendChild(
            LayoutFactory.createPaddedPanel(
               new ColoredLabel(
                  PhoneNumberFacade.normalize("CannotStartBallotETC[i18n]: You currently cannot start a new ballot. Not enough time has elapsed since the last ballot."), -5197648
               ),
               15,
               15,
               10,
               0
            )
         );
      this.votePanel = LayoutFactory.createVerticalGroup(8);
      String votePrompt = PhoneNumberFacade.normalize("Select[i18n]: Select") + "...";
      this.voteDropdown = new TitledLabel2(votePrompt, 4);
      this.voteDropdown.setListener(new ChoiceUpdater(this, boardHost));
      // The order of these two items is fixed, because updateState turns a recorded vote into
      // index 0 or 1.
      this.voteDropdown.addItem(PhoneNumberFacade.normalize("Yay"));
      this.voteDropdown.addItem(PhoneNumberFacade.normalize("Nay"));
      String voteText = PhoneNumberFacade.normalize("Vote[i18n]: Vote");
      this.voteButton = new HighlightToggle(voteText, true);
      this.voteButton.setListener(new VoteButtonListener(this, boardHost));
      this.votePanel
         .appendChild(
            LayoutFactory.createHorizontalStack(
               ".-..",
               LayoutFactory.createContainerOf(10),
               this.voteDropdown,
               LayoutFactory.withFixedWidth(this.voteButton, 100),
               LayoutFactory.createContainerOf(10)
            )
         );
      this.voteLabel = new ColoredLabel(-5197648);
      this.votePanel.appendChild(LayoutFactory.createContainerOf(4));
      this.votePanel.appendChild(LayoutFactory.createPaddedPanel(this.voteLabel, 15, 15, 0, 0));
      RichDocument voteDocument = RichDocument.createWithCapacity(2);
      ListBlock voteList = ListBlock.create();
      voteList.setBulletType(ListBlock.NumberingStyle.BULLET);
      voteDocument.add(voteList);
      this.voteBulletList = new LinkLabel(voteDocument);
      this.votePanel.appendChild(LayoutFactory.createContainerOf(4));
      this.votePanel.addExpanded(new VerticalPanel(LayoutFactory.createPaddedPanel(LayoutFactory.withSmallBorder(this.voteBulletList), 15, 15, 0, 0)));
      this.noBallotPanel = LayoutFactory.createVerticalGroup(8);
      this.noBallotPanel
         .appendChild(
            LayoutFactory.createPaddedPanel(
               new ColoredLabel(PhoneNumberFacade.normalize("NoBallotsETC[i18n]: There currently is no ballot to be voted on."), -5197648), 15, 15, 10, 0
            )
         );
      // Sections are added in a fixed order after the header frame and spacer. Only the content
      // and vote sections are added with addExpanded.
      this.addExpanded(this.contentPanel);
      this.appendChild(this.ongoingPanel);
      this.appendChild(this.cannotStartPanel);
      this.addExpanded(this.votePanel);
      this.appendChild(this.noBallotPanel);
      // Runs last, after every control exists, because updateState touches all of them.
      this.updateState();
   }

   /**
    * First returns every section and control to a neutral state, then shows the one section that
    * fits the occupant. Because of this reset, repeated calls leave no leftover text, selection or
    * visibility.
    */
   public void updateState() {
      // Reset block: sections hidden, selections -1, menus cleared, dropdowns enabled, action
      // buttons disabled, labels set to null.
      this.contentPanel.setVisibility(Visibility.INVISIBLE_GONE);
      this.dropdown.setSelectedIndex(-1);
      this.dropdown.getMenu().clear();
      this.dropdown.setActivationState(ActivationState.ENABLED);
      this.issueButton.setActivationState(ActivationState.DISABLED);
      this.selectionLabel.setText((CharSequence) null);
      this.bulletList.setVisibility(Visibility.INVISIBLE_GONE);
      this.ongoingPanel.setVisibility(Visibility.INVISIBLE_GONE);
      this.ongoingLabel.setText((CharSequence) null);
      this.cannotStartPanel.setVisibility(Visibility.INVISIBLE_GONE);
      this.votePanel.setVisibility(Visibility.INVISIBLE_GONE);
      this.voteDropdown.setSelectedIndex(-1);
      this.voteDropdown.getMenu().clear();
      this.voteDropdown.setActivationState(ActivationState.ENABLED);
      this.voteButton.setActivationState(ActivationState.DISABLED);
      this.voteLabel.setText((CharSequence) null);
      this.voteBulletList.setVisibility(Visibility.INVISIBLE_GONE);
      this.noBallotPanel.setVisibility(Visibility.INVISIBLE_GONE);
      Occupant occupant = this.host.getOwner().getBoard().getOccupant();
      // With no winner, none of the five sections is shown, and only the empty label appears in
      // the header.
      if (occupant.getWinner() != null) {
         this.ballotView.refresh(occupant.getWinner());
         this.ballotView.setVisibility(Visibility.VISIBLE);
         this.emptyLabel.setVisibility(Visibility.INVISIBLE_GONE);
         // The leader may issue ballots; every other nation may only vote on them.
         if (occupant.getWinner().equals(this.host.getMember())) {
            // A ballot of the owner's that exists but is undecided only shows the ongoing message,
            // with the issue's label placed into the text.
            if (occupant.hasBallot(this.host.getOwner()) && !occupant.isBallotDecided(this.host.getOwner())) {
               this.ongoingPanel.setVisibility(Visibility.VISIBLE);
               this.ongoingLabel
                  .setText(PhoneNumberFacade.format("BallotXVotedOnETC[i18n]: Your ballot \"{0}\" is currently being voted on.", occupant.getIssue().getLabel()));
            } else if (occupant.canStartBallot(this.host.getOwner())) {
               this.contentPanel.setVisibility(Visibility.VISIBLE);
               // Reaching this point with an existing ballot means it is decided. The dropdown is
               // locked on that issue, for example ordinal 2 selects item 2, and the issue button
               // stays disabled.
               if (occupant.hasBallot(this.host.getOwner())) {
                  this.dropdown.setSelectedIndex(occupant.getIssue().ordinal());
                  this.dropdown.getMenu().clear();
                  this.dropdown.setActivationState(ActivationState.DISABLED);
                  this.issueButton.setActivationState(ActivationState.DISABLED);
               }
            } else {
               this.cannotStartPanel.setVisibility(Visibility.VISIBLE);
            }
         } else if (occupant.isBallotOpen(this.host.getOwner())) {
            this.votePanel.setVisibility(Visibility.VISIBLE);
            this.voteLabel.setText(PhoneNumberFacade.normalize(occupant.getIssue().getDescription(occupant.getWinner())));
            // After a vote has been recorded, the dropdown shows that vote and both vote controls
            // are locked, so the vote cannot be cast again from here.
            if (occupant.hasVoted(this.host.getOwner(), this.host.getMember())) {
               // Index 0 is "Yay", index 1 is "Nay".
               this.voteDropdown.setSelectedIndex(occupant.hasVotedYay(this.host.getOwner(), this.host.getMember()) ? 0 : 1);
               this.voteDropdown.getMenu().clear();
               this.voteDropdown.setActivationState(ActivationState.DISABLED);
               this.voteButton.setActivationState(ActivationState.DISABLED);
            }
         } else {
            // The non-leader case with no open ballot.
            this.noBallotPanel.setVisibility(Visibility.VISIBLE);
         }
      } else {
         this.ballotView.refresh((Unit) null);
         this.ballotView.setVisibility(Visibility.INVISIBLE_GONE);
         this.emptyLabel.setVisibility(Visibility.VISIBLE);
      }
   }

   /**
    * Hiding needs no cleanup, because updateState rebuilds all state when it is next called.
    */
   public void onHide() {
   }

   /**
    * Adds no methods; it lets callers pass one object that is handed to the SelectionPresenter as
    * its listener.
    */
   public interface BallotHost extends SelectionPresenter.SelectionListener {
   }
}
