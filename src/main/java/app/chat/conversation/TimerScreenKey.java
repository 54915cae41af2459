package app.chat.conversation;

import app.ui.widget.wrapper.WrapperHost.OptionType;

// Ключ для типа экрана, предназначенного для отображения таймера
public final class TimerScreenKey extends OptionType {

    // Создает тип экрана, предназначенного для отображения таймера
    @Override
    public TimerPresenter.TimerScreenType createFactory() {
        // Each call makes a new factory bound to this key.
        return new TimerScreenTypeFactory(this);
    }
}
