/*
 * Builds a fresh EditorPanelState in the supplied form context on each create call; the key it was
 * made from is only stored.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.EditorPanel.EditorBuilder;
import app.chat.discussion.ui.EditorPanel.EditorFactory;
import app.chat.discussion.ui.EditorPanel.EditorPanelState;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory behind EditorFactoryKey; editors are built in the given context.
 */
public class EditorFactoryImpl extends EditorFactory {

    public final EditorFactoryKey factoryKey;

    public EditorFactoryImpl(EditorFactoryKey factorykey) {
        super();
        this.factoryKey = factorykey;
    }

    @Override
    public EditorBuilder create(FormContext context) {
        // Each call yields a separate state, so no editor widgets are shared between forms.
        return new EditorPanelState(context);
    }
}
