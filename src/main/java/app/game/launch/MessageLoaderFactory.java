/*
 * Factory that makes a new ClanPanel2.Menu on each create call without reading the form context or
 * the stored presenter.
 */
package app.game.launch;

import app.clan.ui.ClanPanel2;
import app.ui.widget.wrapper.Contexts;

public class MessageLoaderFactory extends ClanPanel2.Typed {
    public final ScreenPresenter owner;

    public MessageLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new ClanPanel2.Menu();
    }
}
