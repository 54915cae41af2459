/*
 * Factory for translation editors: create returns a new TranslationEditor built on
 * Contexts.DEFAULT, not on the context passed in.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Contexts;

public class EditorCreator extends ListController.EditorFactory {
    public final EditorType type;

    public EditorCreator(EditorType type) {
        this.type = type;
    }

    @Override
    public ListController.EditorPresenter create(Contexts.FormContext context) {
        return new ListController.TranslationEditor();
    }
}
