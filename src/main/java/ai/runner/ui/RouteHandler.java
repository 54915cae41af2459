/*
 * Build dialog listener for a GameScreen that turns the player's choice into a new element. It
 * asks the game's payload to make the element, calls apply(), and looks the element up in the
 * owner by the returned Count. It then moves the screen's selection and plays the element's
 * creation event. Closing or confirming the dialog sends the screen back through onEntry.
 */
package ai.runner.ui;

import app.GameApp;
import app.game.rules.TileRules;
import app.game.config.AchievementList;
import app.game.save.World;
import app.game.map.Tile;
import app.civ.Element;
import app.civ.PieceMap;
import app.civ.ElementData;
import app.game.undo.MutableWorld;
import app.ui.dialog.BuildDialog;
import app.id.Count;
import app.phone.util.PhoneNumberFacade;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;

public class RouteHandler implements BuildDialog.BuildDialogListener {
  public final GameScreen controller;
  
  public RouteHandler(GameScreen controller) {
    this.controller = controller;
  }
  
  @Override
  public void onAction() {
    this.controller.onEntry();
  }
  
  @Override
  public void onElementChosen(Element source, ElementData data, String name) {
    Count coord = this.controller.getGame().getPayload().makeTitleLabel(source, data, name);
    this.controller.getGame().getPayload().apply();
    Element created = this.controller.getGame().getOwner().getElementFor(coord);
    // The new element is selected when it has text with moves left, for example getMoves() of 2; a
    // value of 0 falls through to the next test.
    if (created.hasText() && created.getText().getMoves() > 0) {
      this.controller.handleSelection(created.getPosition().getTile(), created);
    } else if (created.hasText() && source.isBorderSet() && source.getBorderData().getMaxHostableCount() == 1) {
      this.controller.handleSelection(created.getPosition().getTile(), created);
    } else {
      this.controller.handleSelection(source.getPosition().getTile(), source);
    }
    
    this.controller.getGame().getTileRules().eventFor(created, PieceMap.Event.CREATE).play();
  }
  
  @Override
  public void onTileChosen(Tile tile, ElementData data, String name) {
    Count coord = this.controller.getGame().getPayload().makeLabel(tile, data, name);
    this.controller.getGame().getPayload().apply();
    Element created = this.controller.getGame().getOwner().getElementFor(coord);
    this.controller.handleSelection(created.getPosition().getTile(), created);
    this.controller.getGame().getTileRules().eventFor(created, PieceMap.Event.CREATE).play();
    // The name is canonicalized first and then compared ignoring case, so any variant matching
    // bridge adds exactly 1 to the bridge achievement's progress.
    if (PhoneNumberFacade.canonicalize(data.getName()).equalsIgnoreCase("bridge")) {
      GameApp.getProfile().getAchievements().addProgress(AchievementList.bridgeAward, 1L);
    }
    
  }
}
