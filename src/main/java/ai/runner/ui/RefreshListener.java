package ai.runner.ui;

/**
 * Editor callback of the scenario panel: after a name, description or setup change it redraws the
 * editor's panels from the current context.
 */
public class RefreshListener implements ScenarioEditorPanel.EditorCloseCallback {
   public final NationEditorPanel panel;

   public RefreshListener(NationEditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void run() {
      NationEditorPanel.refreshPanel(this.panel);
   }
}
