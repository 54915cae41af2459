package app.chat.conversation;

import app.account.status.User;

// Класс-заглушка, который не выполняет никаких действий.
public final class NoOpListener implements PostPresenter.PostScreenImpl.PostLoadListener {

    // Метод, вызываемый при загрузке данных пользователя.
    // В данной реализации ничего не делает.
    @Override
    public void onUserLoaded(final User user) {
        // Пустой метод
    }
}
