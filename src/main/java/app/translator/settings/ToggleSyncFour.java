/*
 * Keeps the owner page's microsoftKey widget in step with the microsoftEnabled check box. On each
 * click it sets the widget ACTIVE when the box is checked and DISABLED otherwise.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

public class ToggleSyncFour extends ToggleButton2.CheckedAdapter {

    public final ProviderPage owner;

    public ToggleSyncFour(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void onClick() {
        ((BaseWidget) owner.microsoftKey).setState(owner.microsoftEnabled.isChecked() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
