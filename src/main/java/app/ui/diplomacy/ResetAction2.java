/*
 * On click, applies the occupant mask chosen in the ballot panel's dropdown to the screen's
 * payload and commits it. It then locks the dropdown and the issue button and records the ballot
 * achievement.
 */
package app.ui.diplomacy;

import app.GameApp;
import app.game.config.AchievementList;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ai.control.BoardHost;
import app.diplomacy.Occupant;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;

public class ResetAction2 extends Button.ClickAdapter {

  public final BallotPanel owner;
  public final BoardHost screen;

  public ResetAction2(BallotPanel owner, BoardHost screen) {
    this.owner = owner;
    this.screen = screen;
  }

  @Override
  public void onClick() {
    // The dropdown's selected index is used directly as an ordinal into the Mask values.
    screen.getPayload().applyOccupant(Occupant.Mask.values()[BallotPanel.getDropdown(owner).getSelectedIndex()]);
    screen.getPayload().apply();
    BallotPanel.getDropdown(owner).setActivationState(ActivationState.DISABLED);
    BallotPanel.getIssueButton(owner).setActivationState(ActivationState.DISABLED);
    // Progress at or below zero means not yet earned; setting it to 1 marks it, and later clicks
    // leave it unchanged.
    if (GameApp.getProfile().getAchievements().getProgress(AchievementList.ballotMakeAward) <= 0L) {
      GameApp.getProfile().getAchievements().setProgress(AchievementList.ballotMakeAward, 1L);
    }
  }
}
