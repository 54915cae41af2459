/*
 * Option key whose createFactory hands itself to a new EditorFactoryImpl on every call.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.EditorPanel.EditorFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EditorFactoryKey extends OptionType {

    @Override
    public EditorFactory createFactory() {
        return new EditorFactoryImpl(this);
    }
}
