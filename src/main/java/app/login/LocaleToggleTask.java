/*
 * Button handler that switches the app locale between AppLocale.CO_DE and the locale stored in the
 * view settings, then notifies the options panel.
 */
package app.login;

import app.locale.AppLocale;
import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class LocaleToggleTask extends ToggleButton2.CheckedAdapter {
    public final OptionsPage.OptionsPanel module;
    public final ViewSettings settings;

    public LocaleToggleTask(OptionsPage.OptionsPanel module, ViewSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    @Override
    public void onClick() {
        // If CO_DE is current, a click restores the saved locale. Any other current locale
        // switches to CO_DE.
        if(AppLocale.CO_DE.equals(AppLocale.getCurrent()))
        {
            AppLocale.setDefault(settings.getLocale());
        }
        else
        {
            AppLocale.setDefault(AppLocale.CO_DE);
        }
        module.callback.onAccept();
    }
}
