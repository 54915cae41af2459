/*
 * Keeps the owner page's yandexKey widget in step with the yandexEnabled check box. On each click
 * it sets the widget ACTIVE when the box is checked and DISABLED otherwise.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.container.BaseWidget;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;

public class ToggleSyncTwo extends ToggleButton2.CheckedAdapter {

    public final ProviderPage owner;

    public ToggleSyncTwo(ProviderPage providerPage) {
        this.owner = providerPage;
    }

    @Override
    public void onClick() {
        ((BaseWidget) owner.yandexKey).setState(owner.yandexEnabled.isChecked() ? WidgetState.ACTIVE : WidgetState.DISABLED);
    }

}
