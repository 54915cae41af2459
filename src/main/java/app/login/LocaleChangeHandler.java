package app.login;

import app.locale.AppLocale;
import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;

/**
 * Stores the language picked in the options' language box: index 0 is "System Default" (no
 * locale set), index i + 1 is the i-th listed locale.
 */
public class LocaleChangeHandler implements Dropdown.Callback {
    public final OptionsPage.OptionsPanel module;
    public final Dropdown langBox;
    public final AppLocale[] langs;
    public final ViewSettings settings;

    public LocaleChangeHandler(OptionsPage.OptionsPanel module, Dropdown langBox, AppLocale[] langs, ViewSettings settings) {
        this.module = module;
        this.langBox = langBox;
        this.langs = langs;
        this.settings = settings;
    }

    @Override
    public void onSelect() {
        int index = langBox.getSelectedIndex();
        settings.setLocale(index <= 0 ? null : langs[index - 1]);
    }
}
