/*
 * Bridges the editor's toggle button to its listener: a press reports the rating and info that the
 * editor view stored at its latest update.
 */
package app.clan.ranking.ui;

import app.ui.menu2.ToggleButton3;

public class ButtonActionListener implements ToggleButton3.ToggleListener {
    public final RatingEditor.RatingEditorView owner;


    public ButtonActionListener(RatingEditor.RatingEditorView owner) {

        this.owner = owner;
    }

    @Override
    public void onActivate(String text) {
        RatingEditor.RatingEditorView.getListener(owner).onRatingEdited(RatingEditor.RatingEditorView.getRating(owner), RatingEditor.RatingEditorView.getInfo(owner));
    }
}
