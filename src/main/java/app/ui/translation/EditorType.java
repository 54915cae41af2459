/*
 * Option type whose factory is an EditorCreator holding this very type instance.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Contexts;

public final class EditorType extends Contexts.ServiceContext.OptionType {
    @Override
    public ListController.EditorFactory createFactory() {
        return new EditorCreator(this);
    }
}
