/*
 * Factory returned by RatingEditorTypeKey; it builds a RatingEditorView, which does not use the
 * passed context and takes the default one.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.FormBase;

public class RatingEditorFactoryImpl extends RatingEditor.RatingEditorFactory {
    public final RatingEditorTypeKey owner;


    public RatingEditorFactoryImpl(RatingEditorTypeKey owner) {

        this.owner = owner;
    }

    @Override
    public RatingEditor.RatingEditorPresenter create(FormBase.FormContext context) {
        return new RatingEditor.RatingEditorView();
    }
}
