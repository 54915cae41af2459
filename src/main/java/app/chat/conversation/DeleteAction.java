/*
 * Asks for confirmation before a post is removed: a click opens a confirm dialog whose
 * DeleteConfirmListener receives this action and reaches menu.callbacks through it.
 */
package app.chat.conversation;

import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.Button;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

// Класс для действия удаления сообщения
public class DeleteAction extends Button.Action {
    // Меню сообщения
    public final ItemPresenter.ItemMenu menu;

    // Конструктор
    public DeleteAction(final ItemPresenter.ItemMenu menu) {
        // Kept so the confirm listener can reach menu.callbacks when a dialog button is chosen.
        this.menu = menu;
    }

    // Метод для действия удаления
    @Override
    public void onClick() {
        // Button order matters: Delete is index 0 and Cancel index 1. DeleteConfirmListener acts
        // only on index 0, so reordering the array changes which button deletes.
        Dialogs.show(MessageType.CONFIRM, PhoneNumberFacade.normalize("DeletePostQUE[i18n]: Delete Post?"), PhoneNumberFacade.normalize("DeletePostETC[i18n]: Do you really want to delete the post? The action is non-reversible." ),
                new DeleteConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Delete[i18n]: Delete"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
    }

}
