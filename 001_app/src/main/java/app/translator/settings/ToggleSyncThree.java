package app.translator.settings;

import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

/**
 * Enables the account secret field only while the useAccountSecret toggle is selected.
 */
public class ToggleSyncThree extends ToggleButton2.ToggleAction {

    public final ProviderPage owner;

    public ToggleSyncThree(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void apply() {
        ((BaseWidget) owner.accountSecret).setState(owner.useAccountSecret.isSelected() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
