/*
 * Handles the use-powers dialog. A chosen power is added as a timer on the element in the game
 * payload, the payload is applied, and the element's REVAMP tile event is played before the screen
 * is re-entered. A plain action only re-enters the screen.
 */
package ai.runner.ui;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.civ.Element;
import app.civ.PieceMap;
import app.model.codec.MoveUnit;
import app.ui.dialog.UsePowersDialog;
import app.game.rules.TileRules;

public class CultureListener implements UsePowersDialog.UsePowersListener {
   public final GameScreen editor;

   public CultureListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onPowerChosen(Element element, MoveUnit.Stats.Power power) {
      this.editor.getGame().getPayload().addTimer(element, power);
      this.editor.getGame().getPayload().apply();
      this.editor.getGame().getTileRules().eventFor(element, PieceMap.Event.REVAMP).play();
      this.editor.onEntry();
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }
}
