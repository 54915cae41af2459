/*
 * A text field tied to a provider settings page: it hands the option to MultilineTextField, keeps
 * the page as owner, and reports itself as not multi-line.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

public class NoDragPanelOne extends MultilineTextField {

    public final ProviderPage owner;

    public NoDragPanelOne(final ProviderPage providerPage, final Deque option) {
        super(option);
        this.owner = providerPage;
    }

    @Override
    public boolean isMultiLine() {
        return false;
    }

}
