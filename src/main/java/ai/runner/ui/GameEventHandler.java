package ai.runner.ui;

/**
 * Listener for the culture (part editor) panel of the NationEditorPanel: a changed part selection
 * shows that part in the map view and the tool panels.
 */
public class GameEventHandler implements PartEditorPanel.PartEditorListener {
   public final NationEditorPanel panel;

   public GameEventHandler(NationEditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void trigger() {
      this.panel.refreshSelection();
   }

   @Override
   public void onSelectPart(int index) {
      this.panel.refreshSelection();
   }

   /** AI Runner button: no AI runner (TrainingRunner subclass) exists in the tree, so nothing runs. */
   @Override
   public void onMoveUp() {
   }

   @Override
   public void setSelection() {
      this.panel.refreshSelection();
   }

   /** Play-Test button: no play-test entry point exists in the tree, so nothing runs. */
   @Override
   public void onDelete() {
   }
}
