/*
 * Phase type factory that builds a PhasePanelImpl for each wrapper request, seeding it with the
 * state from MenuAssets.getState through a fresh StateHolder.
 */
package app.game.launch;

import app.ui.dialog2.PhasePanel;
import app.layout.StateHolder;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class DProviderFactory extends PhasePanel.PhaseTypeBase {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public DProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        return new PhasePanel.PhasePanelImpl(new StateHolder(MenuAssets.getState(assets)));
    }

}
