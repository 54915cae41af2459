package app.login;

import app.ui.layout.split.SingleChildAdapterLayout;
import app.view.core.state.Column;

/**
 * The translation screen's outer view: the content container, kept together with the loader that
 * built it. getDelegate of the loader returns this view.
 */
public class SettingsSyncListener extends SingleChildAdapterLayout {
    public final TranslationScreen.TranslationLoader loader;

    public SettingsSyncListener(TranslationScreen.TranslationLoader loader, Column column) {
        super(column);
        this.loader = loader;
    }
}
