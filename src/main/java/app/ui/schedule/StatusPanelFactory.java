/*
 * Creates the default status presenter for a form context. It takes the game context from the
 * launcher singleton and the texture holder from the loaded menu assets rather than from the
 * caller, and the ContextHolder gives StatusPanelView the texture for all its images.
 */
package app.ui.schedule;

import app.game.launch.GameLauncher;
import app.game.launch.MenuAssets;
import app.ui.schedule.StatusPanel.StatusPanelBase;
import app.ui.schedule.StatusPanel.StatusPanelFactoryType;
import app.ui.schedule.StatusPanel.StatusPanelView;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class StatusPanelFactory
        extends StatusPanelFactoryType {
    public final ViewFactory2 owner;

    public StatusPanelFactory(
            final ViewFactory2 owner) {
        this.owner = owner;
    }

    @Override
    public StatusPanelBase create(
            final FormContext context) {
        // The launcher's game and the loaded menu assets' texture, as StatusPanelViewFactory passes
        // them.
        return new StatusPanelView(context, GameLauncher.getInstance().app(),
                new ContextHolder(MenuAssets.contextData(MenuAssets.Holder.get())));
    }
}
