package app.chat.conversation;

import app.ui.layouts.Alerts;

// Класс для прослушивания событий подтверждения отмены закрепления сообщения
public class UnpinConfirmListener implements Alerts.AlertListener {

    public final UnpinAction action;

    public UnpinConfirmListener(final UnpinAction action) {
        this.action = action;
    }

    // Метод вызывается, когда пользователь выбирает действие
    public void onConfirm(final int which) {
        // Button 0 is "Unpin" by the label order in UnpinAction; any other index, such as Cancel,
        // does nothing.
        switch(which) {
            // Первая кнопка — «Открепить»
            case 0:
                action.menu.callbacks.onPinChanged(false);
                return;
        }
    }

    // Метод вызывается при отмене действия
    public void onCancel() {
    }
}
