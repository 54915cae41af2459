package app.chat.conversation;

import app.account.status.User;

// Класс-обработчик событий, который пересылает события в другой обработчик
public class ForwardingListener implements ItemPresenter.ItemScreen.ItemCallbacks {
    // Презентер элемента, чей обработчик получает события
    public final ItemPresenter item;

    // Конструктор
    public ForwardingListener(final ItemPresenter item){
        this.item = item;
    }

    // Обработчик события "Элемент изменен"
    @Override
    public void onItemChanged(final User config) {
        // Events pass on only while the presenter has a listener; with none they are dropped.
        if(item.listener != null){
            item.listener.onItemChanged(config);
        }
    }

    // Обработчик события "Элемент удален"
    @Override
    public void onRemoved() {
        if(item.listener != null){
            item.listener.onRemoved();
        }
    }

    // Обработчик события "Прикрепление/открепление элемента изменено"
    @Override
    public void onPinChanged(final boolean pinned) {
        if(item.listener != null){
            item.listener.onPinChanged(pinned);
        }
    }
}
