package app.chat.conversation;

import app.ui.widget.wrapper.WrapperHost.FormContext;

// Реализация фабрики экранов публикации постов.
public class PostScreenTypeFactory extends PostPresenter.PostScreenType {

    // Ключ для фабрики экранов публикации постов.
    public final PostScreenKey key;

    // Конструктор фабрики экранов публикации постов.
    public PostScreenTypeFactory(final PostScreenKey key){
        this.key = key;
    }

    // Создает экран публикации постов.
    @Override
    public PostPresenter.PostScreen create(final FormContext context) {
        // Screens made by this factory ignore user-loaded events, because they get the no-op
        // listener.
        return new PostPresenter.PostScreenImpl(context, PostPresenter.PostScreenImpl.PostLoadListener.NO_OP);
    }
}
