/*
 * Option type whose createFactory returns a DefaultEditorPresenterFactory bound to this type;
 * ProductInfo.EditorPresenter.TYPE holds an instance of it.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EditorPresenterType
        extends OptionType {

    /**
     * Creates the factory for {@link ProductInfo.EditorPresenter}s.
     */
    @Override
    public ProductInfo.EditorPresenterFactory createFactory() {
        return new DefaultEditorPresenterFactory(this);
    }

}
