package app.ui.schedule;

import app.game.launch.GolfFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates the ListPresenter model.
 */
public final class ListPresenterType extends OptionType {

    @Override
    public ListPresenter.Factory createFactory() {
        // The factory does not use its host, so none is given.
        return new GolfFactory(null);
    }
}
