package app.translator.settings;

import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

/**
 * Enables the account ID field only while the useAccountID toggle is selected.
 */
public class ToggleSyncOne extends ToggleButton2.ToggleAction {

    public final ProviderPage owner;

    public ToggleSyncOne(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void apply() {
        ((BaseWidget) owner.acoountID).setState(owner.useAccountID.isSelected() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
