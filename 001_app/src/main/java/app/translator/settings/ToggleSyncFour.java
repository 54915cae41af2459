package app.translator.settings;

import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

/**
 * Enables the account provider field only while the useAccountProvider toggle is selected.
 */
public class ToggleSyncFour extends ToggleButton2.ToggleAction {

    public final ProviderPage owner;

    public ToggleSyncFour(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void apply() {
        ((BaseWidget) owner.accountProvider).setState(owner.useAccountProvider.isSelected() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
