/*
 * Adapts a button to EditorPanel.EventHandler: each handle call sets the button's state to the
 * given state, and the stored editor is not read.
 */
package app.training.export;

import app.ui.menu2.Button;
import app.ui.state.ActivationState;

public class ActionRelay implements EditorPanel.EventHandler {
  public final EditorPanel editor;
  public final Button target;

  public ActionRelay(EditorPanel panel, Button button) {
    editor = panel;
    target = button;
  }

  @Override
  public void handle(ActivationState state) {
    target.setState(state);
  }
}
