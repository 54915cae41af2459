package app.chat.conversation;

import app.feature.capture.Clock;
import app.id.Box;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.Widget;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Factory;
import wall.cache.WallSession;

// Класс-представитель для отображения таймера
public class TimerPresenter<W extends Box.ComparableBox> extends ForwardingView {

    // Интерфейс для получения значений таймера
    public interface TimerListener {
        void onTick(long value);
    }

    // Слушатель значений таймера
    public TimerListener listener;
    // Виджет прогресса
    public Widget progressListener;
    // Модель сообщений
    public WallSession<W> model;

    // Конструктор
    public TimerPresenter(final TimerScreen screen){
        this(screen, null);
    }

    // Конструктор
    public TimerPresenter(final TimerScreen screen, final WallSession<W> wall){
        this(screen, null, wall);
    }

    // Конструктор
    public TimerPresenter(final TimerScreen screen, final Widget progress, final WallSession<W> wall){
        super(screen);
        setProgressView(progress);
        setModel(wall);
    }

    // Возвращает экран для отображения таймера
    public TimerScreen getScreen(){
        return (TimerScreen) getHost();
    }

    // Метод, который вызывается при обновлении времени
    @Override
    public void tick(final Clock clock){
        super.tick(clock);
        // Если модель сообщений существует, то обновляем значение таймера
        if(model != null){
            // Each tick marks the model as loaded before its last fetch time is read.
            model.setLoaded(true);
            final long lastFetch = model.getLastFetchTime();
            getScreen().setNumericValue(lastFetch);
            if(listener != null){
                // The listener gets the same value that the screen shows, after the screen has
                // been updated.
                listener.onTick(lastFetch);
            }
        }
    }

    // Устанавливает модель сообщений
    public void setModel(final WallSession<W> wall){
        this.model = wall;
    }

    // Устанавливает прогресс-бар
    public void setProgressView(final Widget progress) {
        this.progressListener = progress;
        // The screen is created in super(screen) first, so it already exists when the progress
        // widget is set; a null widget is passed through as is.
        getScreen().setChild(progress);
    }

    // Показывает прогресс-бар с заданным выравниванием
    public void showProgress(final VerticalAlign align, final int value){
        getScreen().showProgress(align, value);
    }

    // Показывает прогресс-бар с заданным выравниванием
    public void showProgress(final HorizontalAlign alignment, final int value){
        getScreen().showProgress(alignment, value);
    }


    public static class TimerViewImpl extends TimerScreen {

        public app.ui.menu2.TextLabel2 label;

        public TimerViewImpl(final FormContext context){
            super(context);
            label = new app.ui.menu2.TextLabel2(getServices().createBadgeView());
        }

        // Устанавливает прогресс-бар
        @Override
        public void setChild(final Widget progress) {
            label.setChild(progress);
        }

        // Возвращает корневой виджет экрана
        public Widget getDelegate() {
            return label;
        }

        // Показывает прогресс-бар с заданным выравниванием
        @Override
        public void showProgress(final VerticalAlign align, final int value){
            label.setColorStateList(align, value);
        }

        // Показывает прогресс-бар с заданным выравниванием
        @Override
        public void showProgress(final HorizontalAlign alignment, final int value){
            label.setTextAppearance(alignment, value);
        }

        // Устанавливает значение таймера
        @Override
        public void setNumericValue(final long value){
            // Zero means no fetch time, so the label is reset instead of showing 0.
            if(value != 0) {
                label.setNumericText(value);
            }
            else {
                label.reset();
            }
        }
    }

    public static abstract class TimerScreenType implements Factory {

        // Возвращает тип экрана для отображения таймера
        public final OptionType getType() {
            return TimerScreen.TYPE;
        }
    }

    // Абстрактный класс для экранов, предназначенных для отображения таймера
    public static abstract class TimerScreen extends ForwardingView.Base {

        // Тип экрана, предназначенного для отображения таймера
        public static final OptionType TYPE = new TimerScreenKey();

        // Конструктор
        public TimerScreen(final FormContext context) {
            super(context);
        }

        public abstract void setNumericValue(long value);

        public abstract void setChild(Widget progress);

        public abstract void showProgress(VerticalAlign align, int value);

        public abstract void showProgress(HorizontalAlign alignment, int value);

    }

}
