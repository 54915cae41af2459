package ai.runner.ui;

/**
 * Editor callbacks of the bundle panel: a change that must be kept at once is saved through the
 * file menu's save, and a map conversion redraws the editor's panels.
 */
public class TaxPanelListener implements BundleEditor.EditorCallbacks {
   public final NationEditorPanel panel;

   public TaxPanelListener(NationEditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onSave() {
      FileMenu.getActions(NationEditorPanel.getEditPanel(this.panel)).onSave();
   }

   @Override
   public void convert() {
      NationEditorPanel.refreshPanel(this.panel);
   }
}
