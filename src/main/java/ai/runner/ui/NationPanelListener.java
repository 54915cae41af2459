/*
 * Routes map selection changes from the editor's MapView. When the culture panel is empty, the tax
 * panel gets the click. Otherwise the research panel gets it, but only when the culture panel has
 * an editable part; in any other case the click is dropped. Viewport, bounds and speed callbacks
 * do nothing.
 */
package ai.runner.ui;

import app.civ.Element;
import app.game.map.Tile;
import app.ui.map.MapView;

public class NationPanelListener implements MapView.ViewListener {
   public final NationEditorPanel panel;

   public NationPanelListener(NationEditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onSelectionChanged(Tile tile, Element element, boolean selected) {
      if (NationEditorPanel.getCulturePanel(this.panel).isEmpty()) {
         NationEditorPanel.getTaxPanel(this.panel).onTileClick(tile, element, selected);
      } else if (NationEditorPanel.getCulturePanel(this.panel).hasEditablePart()) {
         NationEditorPanel.getResearchPanel(this.panel).onTileClick(tile, element, selected);
      }

   }

   @Override
   public void onViewportChanged(float x, float y, float zoom) {
   }

   @Override
   public void onViewportBounds(float left, float top, float right, float bottom) {
   }

   @Override
   public void onSpeedChanged(int speed) {
   }
}
