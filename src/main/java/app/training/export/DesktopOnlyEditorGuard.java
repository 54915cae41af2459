/*
 * Gates an editor action on the EditorHud resource. When the registry holds it, the wrapped signal
 * is completed. Otherwise an information dialog says the editor needs a desktop with a mouse, and
 * the signal is never completed.
 */
package app.training.export;

import app.game.launch.GameResource;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public final class DesktopOnlyEditorGuard extends Signal.Task {
  public final Signal nextAction;

  public DesktopOnlyEditorGuard(Signal action) {
    nextAction = action;
  }

  @Override
  public void execute() {
    if (GameResource.ResourceRegistry.contains(EditorHud.TYPE)) {
      nextAction.onDone();
    } else {
      Dialogs.show(
          MessageType.INFO,
          PhoneNumberFacade.normalize("Editor[i18n]: Editor"),
          PhoneNumberFacade.normalize("EditorOnlyForDesktopETC[i18n]: The map editor is currently only supported on Desktop (Mac OSX, Windows or Linux) as you need a computer mouse."));
    }
  }
}
