package ai.runner.ui;

import app.brush.shape.Scenario;
import app.hotkey.actions.KeyCode;
import app.input.Keyboard;
import app.nav.AppContext;

/**
 * F1 key listener of the nation editor: copies the texts of the edited bundle to the clipboard for
 * translation, one per line: the map's name and description, then each scenario's name and
 * description.
 */
public class NameExporter implements Keyboard.KeyListener {
   public final NationEditorPanel panel;

   public NameExporter(NationEditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onKey(KeyCode key, boolean pressed) {
      // Only a press of F1 with a bundle loaded copies anything.
      if (!pressed || key != KeyCode.F1 || NationEditorPanel.getNation(this.panel) == null) {
         return;
      }

      Scenario map = NationEditorPanel.getNation(this.panel).getMap();
      StringBuilder texts = new StringBuilder();
      texts.append(map.getName()).append('\n').append(map.getDescription()).append('\n');
      for (int i = 0; i < map.getScenarioCount(); i++) {
         texts.append(map.getScenario(i).getName()).append('\n').append(map.getScenario(i).getDescription()).append('\n');
      }
      AppContext.getInstance().getClipboard().setString(texts.toString());
   }

   @Override
   public void onChar(char chr) {
   }
}
