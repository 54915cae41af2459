package app.ui.schedule;

import app.game.launch.MenuAssets;
import app.game.launch.SummaryFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates the SummaryPresenter model, with the summary icons taken from
 * the loaded menu assets.
 */
public final class SummaryPresenterType extends OptionType {

    @Override
    public SummaryPresenter.Factory createFactory() {
        // The factory does not use its owner, so none is given.
        return new SummaryFactory(null, MenuAssets.Holder.get());
    }
}
