/*
 * Registry key for rating editor presenters; each createFactory call returns a new
 * RatingEditorFactoryImpl tied to this key.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public final class RatingEditorTypeKey extends FormBase.Options.OptionType {
    @Override
    public RatingEditor.RatingEditorFactory createFactory() {
        return new RatingEditorFactoryImpl(this);
    }
}
