/*
 * Factory returned by RatingTypeFactory; for every request it builds a HandRowListView in the
 * given form context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public class HandRowListFactoryImpl extends HandRowList.HandRowListFactory {
    public final RatingTypeFactory owner;


    public HandRowListFactoryImpl(RatingTypeFactory owner) {

        this.owner = owner;
    }

    @Override
    public HandRowList.HandRowListPresenter create(FormBase.FormContext context) {
        return new HandRowList.HandRowListView(context);
    }
}
