/*
 * Factory that builds a scenario dialog builder around a preview layout made from the training
 * placeholder in its MenuAssets.
 */
package app.game.launch;

import app.bundle.download.ui.PreviewLayout;
import app.bundle.download.ui.ScenarioDialog;
import app.ui.widget.wrapper.Contexts;

public class ChannelFactoryB extends ScenarioDialog.Typed {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public ChannelFactoryB(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // The parameter named context hides the field of the same name, so this.loader is the only
        // state read here.
        return new ScenarioDialog.Builder(new PreviewLayout(MenuAssets.getTrainingPlaceholder(this.loader)));
    }
}
