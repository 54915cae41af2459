package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class DefaultEditorPresenterFactory
        extends ProductInfo.EditorPresenterFactory {

    public final EditorPresenterType owner;

    /*Ctr*/ public DefaultEditorPresenterFactory(final EditorPresenterType owner) {
        this.owner = owner;
    }

    /**
     * Creates a default {@link ProductInfo.EditorPresenter}; the given context is not used.
     *
     * @param context the form context
     */
    @Override
    public ProductInfo.EditorPresenter create(final FormContext context) {
        // The context is ignored; the presenter is built with Wrappers.DEFAULT_CONTEXT.
        return new ProductInfo.EditorPresenterImpl();
    }

}
