/*
 * Vertical stack that, on each tick, keeps the file menu's save item in step with the nation's
 * state. On the first tick with a nation that has a renderer, it stores a content hash of the
 * encoded state as the menu's selection. Later ticks compare the current encoding against that
 * snapshot. Without a nation or a renderer, save is disabled and the snapshot is cleared.
 */
package ai.runner.ui;

import app.feature.capture.Clock;
import app.engine.core.gui.state.compare.hash.ContentHash;
import app.ui.state.ActivationState;
import app.ui.layouts.LayoutFactory.VerticalStack;

public class NationStateUpdater extends VerticalStack {
   public final FileMenu fileMenu;

   public NationStateUpdater(FileMenu fileMenu, int spacing) {
      super(spacing);
      this.fileMenu = fileMenu;
   }

   @Override
   public void tick(Clock clock) {
      super.tick(clock);
      if (FileMenu.getNation(this.fileMenu) != null) {
         if (FileMenu.getNation(this.fileMenu).getRenderer() != null) {
            // A null selection means no snapshot has been taken yet, so the state at this moment
            // becomes the baseline that later edits are compared to.
            if (FileMenu.getSelection(this.fileMenu) == null) {
               FileMenu.setSelection(this.fileMenu, ContentHash.of(FileMenu.getNation(this.fileMenu).getState().encode()));
            }

            // saving stays disabled while the current state matches the stored snapshot
            FileMenu.getSaveItem(this.fileMenu).handle(FileMenu.getSelection(this.fileMenu).matches(FileMenu.getNation(this.fileMenu).getState().encode()) ? ActivationState.DISABLED : ActivationState.ENABLED);
         } else {
            FileMenu.getSaveItem(this.fileMenu).handle(ActivationState.DISABLED);
            // Clearing the snapshot makes the next tick with a renderer take a new baseline.
            FileMenu.setSelection(this.fileMenu, null);
         }
      } else {
         FileMenu.getSaveItem(this.fileMenu).handle(ActivationState.DISABLED);
         FileMenu.setSelection(this.fileMenu, null);
      }

   }
}
