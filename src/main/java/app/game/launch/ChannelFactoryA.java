/*
 * Factory that builds a clan profile presenter whose sprite sheet wraps the portrait placeholder
 * taken from its MenuAssets.
 */
package app.game.launch;

import app.clan.ui.ClanProfilePresenter;
import app.clan.ui.SpriteSheet;
import app.ui.widget.wrapper.Contexts;

public class ChannelFactoryA extends ClanProfilePresenter.PresenterFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public ChannelFactoryA(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // Each call makes a new presenter and sprite sheet; the parameter named context hides the
        // field of that name and is not read.
        return new ClanProfilePresenter.Impl(new SpriteSheet(MenuAssets.getPortraitPlaceholder(this.loader)));
    }
}
