package app.chat.conversation;

import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

// Поле ввода нового поста на стене; Enter отправляет текст (PostSubmitAction).
public class PostButton extends MultilineTextField {
    public final PostPresenter.PostScreenImpl screen;

    public PostButton(final PostPresenter.PostScreenImpl screen, final Deque style, final int maxLength) {
        super(style, maxLength);
        this.screen = screen;
    }
}
