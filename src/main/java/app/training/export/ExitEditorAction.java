/*
 * Exit button action that asks for confirmation before leaving the editor.
 */
package app.training.export;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

public class ExitEditorAction extends Button.Action {
  public final EditorPanel editor;

  public ExitEditorAction(EditorPanel panel) {
    editor = panel;
  }

  @Override
  public void onClick() {
    // Option order matters here: Exit is index 0, the only index ExitConfirmListener acts on, and
    // Cancel is index 1.
    Dialogs.show(MessageType.CONFIRM,
    PhoneNumberFacade.normalize("ExitEditor[i18n]: Exit Editor"),
    PhoneNumberFacade.normalize("ExitEditorETC[i18n]: Do you want to exit the editor?"),
    new ExitConfirmListener(this),
    new CharSequence[]{
        PhoneNumberFacade.normalize("Exit[i18n]: Exit"),
        PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
  }
}
