/*
 * Registry key for row presenters; each createFactory call returns a new HandRowFactoryImpl tied
 * to this key.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public final class HandRowTypeKey extends FormBase.Options.OptionType {
    @Override
    public HandRow.HandRowFactory createFactory() {
        return new HandRowFactoryImpl(this);
    }
}
