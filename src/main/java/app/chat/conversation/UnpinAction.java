package app.chat.conversation;

import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.Button;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

// Класс, описывающий действие закрепления и открепления сообщения в беседе
public class UnpinAction extends Button.Action {

    public final ItemPresenter.ItemMenu menu;

    // Конструктор класса, принимающий в качестве аргумента меню для элемента
    public UnpinAction(final ItemPresenter.ItemMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick() {
        // Unpinning asks for confirmation; pinning happens at once.
        if(menu.pinned) {
            // Показываем диалоговое окно для подтверждения отмены закрепления сообщения
            Dialogs.show(MessageType.CONFIRM, PhoneNumberFacade.normalize("UnpinPostQUE[i18n]: Unpin Post?"), PhoneNumberFacade.normalize("UnpinPostETC[i18n]: Do you really want to unpin the post?"),
                    new UnpinConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Unpin[i18n]: Unpin"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        }
        else {
            // Закрепляем сообщение
            menu.callbacks.onPinChanged(true);
        }
    }
}
