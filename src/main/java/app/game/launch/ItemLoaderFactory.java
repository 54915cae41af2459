/*
 * Factory whose create call returns a new TurnViewImpl with no arguments; the form context and the
 * stored presenter are unused.
 */
package app.game.launch;

import app.cache.report.TurnView;
import app.ui.widget.wrapper.Contexts;

public class ItemLoaderFactory extends TurnView.TurnViewFactoryBase {
    public final ScreenPresenter owner;

    public ItemLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new TurnView.TurnViewImpl();
    }
}
