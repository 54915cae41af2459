/*
 * Option type for status cards; each createFactory call returns a new StatusCardFactory.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class StatusCardType extends OptionType {
    @Override
    public StatusCard.StatusCardFactoryBase createFactory() {
        return new StatusCardFactory(this);
    }
}
