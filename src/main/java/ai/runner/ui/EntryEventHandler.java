/*
 * Routes each TileActionPanel action to the host GameScreen in one of four ways. It can load the
 * unit, tile or element into one of the host's dialogs or panels and make that the active panel of
 * the cached layout, or start target selection in a given turn phase. It can also change the
 * session payload, apply it and return to entry handling, or return to entry handling and reselect
 * a tile. Every handler works only through the host, whose fields hold the dialogs and panels.
 */
package ai.runner.ui;

import app.ui.layouts.LayoutFactory;
import app.game.session2.GameSession2;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.game.undo.MutableWorld;
import app.audio.SoundBank;
import app.ui.dialog.TileActionPanel;

/** Listener that routes {@link TileActionPanel} actions to the views and entry handling of the host GameScreen. */
public class EntryEventHandler implements TileActionPanel.TileActionListener {
  public final GameScreen host;

  public EntryEventHandler(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onClose() {
    // Closing the action panel only restores entry handling; no payload change is made.
    host.onEntry();
  }

  @Override
  public void onNationShown(Unit unit) {
    // The dialog is given the unit before it becomes active, so it already holds it when shown.
    // The same set-then-activate order runs in each panel handler below.
    host.cancelRelationDialog.setListener(unit);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.cancelRelationDialog);
  }

  @Override
  public void onTileShown(Tile tile) {
    // Entry handling is restored first, then the tile is selected with a null element, so no unit
    // is picked with it.
    host.onEntry();
    host.handleSelection(tile, null);
  }

  @Override
  public void onUnitShown(Element element) {
    host.defenseDialog.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.defenseDialog);
  }

  @Override
  public void onNationHidden(Unit unit) {
    host.declareWarDialog.setListener(unit);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.declareWarDialog);
  }

  @Override
  public void onTileHidden(Tile tile) {
    // buildDialog is shared: a hidden tile fills it through setBuilding, while onUnitRenamed fills
    // it with an element through setTarget.
    host.buildDialog.setBuilding(tile);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.buildDialog);
  }

  @Override
  public void onNationChanged(Unit unit) {
    host.onEntry();
    // Entry handling runs before the unit controller is filled and activated, so the controller's
    // activation comes last.
    GameScreen.getUnitController(host).setUnit(unit);
    LayoutFactory.getCachedPanel().setActivePanel(
        GameScreen.getUnitController(host));
  }

  @Override
  public void onNationDeselected(Unit unit) {
    host.onEntry();
    GameScreen.getNationDeselectedView(host).deselect(unit);
    LayoutFactory.getCachedPanel().setActivePanel(
        GameScreen.getNationDeselectedView(host));
  }

  @Override
  public void onTileChanged(Tile tile) {
    // tileInfoPanel is shared with onUnitHealed, which fills it through setSelection with an
    // element instead of a tile.
    host.tileInfoPanel.setEntity(tile);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.tileInfoPanel);
  }

  @Override
  public void onUnitChanged(Element element) {
    host.pillageDialog.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.pillageDialog);
  }

  @Override
  public void onUnitDeselected(Element element) {
    // The target-picking handlers differ only in the phase passed: NORMAL_TILE here, ATTACK_UNIT
    // for disband, NORMAL for attack, DISTANT for relocate and ATTACK_TILE for enhance.
    host.selectTargets(element,
        GameScreen.TurnPhase.ENTRY_INPUT_TARGET_NORMAL_TILE);
  }

  @Override
  public void onUnitMoved(Element element) {
    host.outcomeDialog.setNation(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.outcomeDialog);
  }

  @Override
  public void onUnitFortified(Element element) {
    host.offenseDialog.setOffense(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.offenseDialog);
  }

  @Override
  public void onUnitDisbanded(Element element) {
    host.selectTargets(element,
        GameScreen.TurnPhase.ENTRY_INPUT_TARGET_ATTACK_UNIT);
  }

  @Override
  public void onUnitUpgraded(Element element) {
    // The element is handled in the payload and applied before the sound plays and entry handling
    // resumes; no extra panel is shown.
    host.getGame().getPayload().handleItem(
        element);
    host.getGame().getPayload().apply();
    SoundBank.getPieceRevampSound().play();
    host.onEntry();
  }

  @Override
  public void onUnitBuilt(Element element) {
    host.enhancePanel.setSelection(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.enhancePanel);
  }

  @Override
  public void onUnitAttacked(Element element) {
    host.selectTargets(element,
        GameScreen.TurnPhase.ENTRY_INPUT_TARGET_NORMAL);
  }

  @Override
  public void onUnitPillaged(Element element) {
    // Same order as the upgrade handler, with dropItem in place of handleItem and the same revamp
    // sound.
    host.getGame().getPayload().dropItem(
        element);
    host.getGame().getPayload().apply();
    SoundBank.getPieceRevampSound().play();
    host.onEntry();
  }

  @Override
  public void onUnitInspected(Element element) {
    host.buildPanel.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.buildPanel);
  }

  @Override
  public void onUnitDestroyed(Element element) {
    host.changeHostDialog.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.changeHostDialog);
  }

  @Override
  public void onUnitRelocated(Element element) {
    host.selectTargets(element,
        GameScreen.TurnPhase.ENTRY_INPUT_TARGET_DISTANT);
  }

  @Override
  public void onUnitRenamed(Element element) {
    host.buildDialog.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.buildDialog);
  }

  @Override
  public void onUnitHealed(Element element) {
    host.tileInfoPanel.setSelection(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.tileInfoPanel);
  }

  @Override
  public void onUnitSentry(Element element) {
    // As in the upgrade and pillage handlers, entry handling comes after the world change.
    host.getGame().getPayload().skipItem(
        element);
    // No sound follows this change, unlike the upgrade and pillage handlers.
    host.getGame().getPayload().apply();
    host.onEntry();
  }

  @Override
  public void onUnitWaited(Element element) {
    host.usePowersDialog.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.usePowersDialog);
  }

  @Override
  public void onUnitSettled(Element element) {
    host.settleScreen.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.settleScreen);
  }

  @Override
  public void onUnitPowered(Element element) {
    host.restorePanel.setTarget(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.restorePanel);
  }

  @Override
  public void onUnitEnhanced(Element element) {
    host.selectTargets(element,
        GameScreen.TurnPhase.ENTRY_INPUT_TARGET_ATTACK_TILE);
  }

  @Override
  public void onUnitExplored(Element element) {
    host.settlementScreen.setSettlement(element);
    LayoutFactory.getCachedPanel().setActivePanel(
        host.settlementScreen);
  }

  @Override
  public void onUnitHidden(Element element) {
    // Like onTileShown, but the element's own tile is reselected together with the element, so the
    // unit stays picked.
    host.onEntry();
    host.handleSelection(element.getPosition().getTile(), element);
  }
}
