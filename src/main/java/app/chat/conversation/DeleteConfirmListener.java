package app.chat.conversation;

import app.ui.layouts.Alerts;

// Реализация интерфейса для обработки подтверждения удаления сообщения
public class DeleteConfirmListener implements Alerts.AlertListener {

    // действие
    public final DeleteAction action;

    // Конструктор
    public DeleteConfirmListener(final DeleteAction action) {
        this.action = action;
    }

    // Обработчик выбора кнопки диалога
    public void onConfirm(final int which) {
        switch(which) {
            // Index 0 is "Delete" in the label order set by DeleteAction; other buttons do
            // nothing.
            case 0:
                action.menu.callbacks.onRemoved();
                return;
        }
    }

    // Обработчик отмены диалога
    public void onCancel() {
    }
}
