/*
 * Option type whose factory is a ViewFactory bound to this type instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelType extends OptionType {
    @Override
    public MatchSessionTypeHolder createFactory() {
        return new ViewFactory(this);
    }
}
