/*
 * Handles a pick in the upgrade list: fires a tutorial trigger, shows the chosen estate in the
 * BuildInfoPanel, and sets the panel's build button from whether the host player can afford the
 * estate's costs.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.estate.codec.Estate;
import app.tutorial.TutorialFactory;
import app.ui.state.ActivationState;

public class EstateSelectionListener implements UpgradeListPanel.CellSelectionListener {
   public final BuildInfoPanel dialog;
   public final BoardHost host;

   public EstateSelectionListener(final BuildInfoPanel dialog, final BoardHost host) {
      this.dialog = dialog;
      this.host = host;
   }

   @Override
   public void onSelect(final Estate estate) {
      TutorialFactory.dispatch(TutorialScenario.tutorialTrigger131);
      BuildInfoPanel.showInfoOf(this.dialog, estate);
      // Recomputed on every pick; estate must be non-null since a method is called on it.
      if (estate.canAffordCosts(this.host.getPlayer())) {
         BuildInfoPanel.buildButtonOf(this.dialog).setActivation(ActivationState.ENABLED);
      } else {
         BuildInfoPanel.buildButtonOf(this.dialog).setActivation(ActivationState.DISABLED);
      }
   }
}
