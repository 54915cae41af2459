/*
 * Handles the confirm click of a building construction dialog. It fires a tutorial trigger, then
 * adds the dialog's building and building info as a filter on the session's MutableWorld and
 * applies it. It then plays the piece-creation sound, notifies the callback and closes the dialog.
 * The context must be a GameSession2 whose payload is a MutableWorld.
 */
package app.ui.dialog;

import app.audio.SoundBank;
import app.game.config.TutorialScenario;
import app.game.session2.GameSession2;
import app.ai.control.BoardHost;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;
import app.game.undo.MutableWorld;

public class ApplyAction extends Button.ClickAdapter {
  public final BuildingConstructDialog owner;
  public final BoardHost context;
  public final BuildingConstructDialog.ConstructListener callback;

  public ApplyAction(
      BuildingConstructDialog owner,
      BoardHost context,
      BuildingConstructDialog.ConstructListener callback) {
    this.owner = owner;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.tutorialTrigger132);

    ((MutableWorld) ((GameSession2) context).getPayload())
        .addFilter(
            BuildingConstructDialog.getBuilding(owner),
            BuildingConstructDialog.getBuildingInfo(owner));

    ((MutableWorld) ((GameSession2) context).getPayload()).apply();
    // The sound plays only after apply() returns, so if addFilter or apply throws, no sound,
    // callback or dismiss follows and the dialog stays open.
    SoundBank.getPieceCreateSound().play();
    callback.onConstruct();
    owner.dismiss();
  }
}
