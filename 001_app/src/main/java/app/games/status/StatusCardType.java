package app.games.status;

import app.ui.form.Form.Kinds.OptionType;

public final class StatusCardType extends OptionType {
    @Override
    public StatusCard.StatusCardFactoryBase createFactory() {
        return new StatusCardFactory(this);
    }
}
