/*
 * Factory returned by HandRowTypeKey; for every request it builds a HandRowContent in the given
 * form context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public class HandRowFactoryImpl extends HandRow.HandRowFactory {
    public final HandRowTypeKey owner;


    public HandRowFactoryImpl(HandRowTypeKey owner) {

        this.owner = owner;
    }

    @Override
    public HandRow.HandRowPresenter create(FormBase.FormContext context) {
        return new HandRow.HandRowContent(context);
    }
}
