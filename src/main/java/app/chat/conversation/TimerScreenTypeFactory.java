package app.chat.conversation;

import app.ui.widget.wrapper.WrapperHost.FormContext;

// Фабрика экранов, предназначенных для отображения таймера
public class TimerScreenTypeFactory extends TimerPresenter.TimerScreenType {

    // Ключ экрана, предназначенного для отображения таймера
    public final TimerScreenKey key;

    // Конструктор
    public TimerScreenTypeFactory(final TimerScreenKey key){
        this.key = key;
    }

    // Создает экран, предназначенный для отображения таймера
    @Override
    public TimerPresenter.TimerScreen create(final FormContext context) {
        // Each call creates a new timer view in the given context.
        return new TimerPresenter.TimerViewImpl(context);
    }
}
