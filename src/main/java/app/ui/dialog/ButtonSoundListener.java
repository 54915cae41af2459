/*
 * Handles a BuildInfoPanel build click: fires a tutorial trigger, adds the panel's selection and
 * its selected info as a filter on the host payload and applies it, re-selects the element, plays
 * a sound, then notifies the build callbacks.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.civ.Element;
import app.audio.SoundBank;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ButtonSoundListener extends Button.ClickAdapter {
   public final BuildInfoPanel.BuildHost callbacks;
   public final BuildInfoPanel dialog;
   public final BoardHost host;

   public ButtonSoundListener(final BuildInfoPanel dialog, final BoardHost host,
      final BuildInfoPanel.BuildHost callbacks) {
      this.dialog = dialog;
      this.host = host;
      this.callbacks = callbacks;
   }

   @Override
   public void onClick() {
      TutorialFactory.dispatch(TutorialScenario.tutorialTrigger132);
      this.host.getPayload().addFilter(BuildInfoPanel.selectionOf(this.dialog), BuildInfoPanel.selectedInfoOf(this.dialog));
      this.host.getPayload().apply();

      // The element is read before the selection is cleared and then set again, so the panel goes
      // through an empty selection and back to the same building.
      final Element building = BuildInfoPanel.selectionOf(this.dialog);
      this.dialog.setSelection((Element) null);
      this.dialog.setSelection(building);
      SoundBank.getPieceCreateSound().play();
      this.callbacks.onBuildClicked();
   }
}
