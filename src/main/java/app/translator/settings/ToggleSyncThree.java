/*
 * Keeps the owner page's googleKey widget in step with the googleEnabled check box. On each click
 * it sets the widget ACTIVE when the box is checked and DISABLED otherwise.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

public class ToggleSyncThree extends ToggleButton2.CheckedAdapter {

    public final ProviderPage owner;

    public ToggleSyncThree(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void onClick() {
        ((BaseWidget) owner.googleKey).setState(owner.googleEnabled.isChecked() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
