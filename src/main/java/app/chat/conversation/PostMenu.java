package app.chat.conversation;

import app.input.TouchGesture;
import app.translator.settings.PopupTrigger;
import app.ui.container.Widget;
import app.ui.menu2.LinkLabel;
import app.view.core.control.Feed;

// Класс для отображения ссылки
public class PostMenu extends LinkLabel {

    public final ItemPresenter.ItemMenu menu;

    // Конструктор, принимающий меню и контрол
    public PostMenu(final ItemPresenter.ItemMenu menu, final Feed control){
        super(control);
        this.menu = menu;
    }

    // Обрабатывает нажатие на кнопку мыши и возвращает значение, указывающее, было ли нажатие обработано
    @Override
    public boolean dispatchTouch(final boolean inside, final boolean overlapped, final int x, final int y, final TouchGesture gesture) {
        // Проверяем, было ли нажатие на всплывающую подсказку
        if(PopupTrigger.trackPress(this, inside, overlapped, x, y)) {
            // A press taken by the popup trigger is not passed to the link handling.
            return true;
        }
        // Вызываем метод dispatchTouch() родительского класса
        return super.dispatchTouch(inside, overlapped, x, y, gesture);
    }

    // Возвращает себя, если точка лежит в пределах ссылки
    @Override
    public Widget getChild(final int x, final int y) {
        // Проверяем, находится ли точка в пределах ссылки
        if(x >= 0 && y >= 0 && x < getWidth() && y < getHeight()) {
            // Any point inside the bounds hits this label itself, not a child, so the handlers
            // here receive it.
            return this;
        }
        // Вызываем метод getChild() родительского класса
        return super.getChild(x, y);
    }

    // Обрабатывает касание и возвращает значение, указывающее, было ли оно обработано
    @Override
    public boolean dispatchMotion(final int i, final boolean inside, final float p, final int x, final int y, final TouchGesture gesture) {
        // Проверяем, было ли нажатие на всплывающую подсказку
        if(PopupTrigger.trackMouse(this, i, inside, p, x, y, gesture)) {
            // A touch taken by the popup trigger stops here; otherwise the base link handling
            // runs.
            return true;
        }
        // Вызываем метод dispatchMotion() родительского класса
        return super.dispatchMotion(i, inside, p, x, y, gesture);
    }

}
