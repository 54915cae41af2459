package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates the ActionPresenter model.
 */
public final class SummaryModelFactoryType extends OptionType {

    @Override
    public ActionPresenter.Factory createFactory() {
        return new ModelFactory(this);
    }
}
