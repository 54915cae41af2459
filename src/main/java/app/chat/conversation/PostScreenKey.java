package app.chat.conversation;

import app.ui.widget.wrapper.WrapperHost.OptionType;

// Ключ для фабрики экранов публикации постов.
public final class PostScreenKey extends OptionType {
    @Override
    public PostPresenter.PostScreenType createFactory() {
        // Each call makes a new factory bound to this key.
        return new PostScreenTypeFactory(this);
    }
}
