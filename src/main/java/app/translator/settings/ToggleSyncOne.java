/*
 * Keeps the owner page's myMemoryKey widget in step with the myMemoryEnabled check box. On each
 * click it sets the widget ACTIVE when the box is checked and DISABLED otherwise.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

public class ToggleSyncOne extends ToggleButton2.CheckedAdapter {

    public final ProviderPage owner;

    public ToggleSyncOne(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void onClick() {
        ((BaseWidget) owner.myMemoryKey).setState(owner.myMemoryEnabled.isChecked() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
