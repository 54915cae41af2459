/*
 * Factory reached through ProgressTypeKey. It ignores the form context and returns a new
 * EditorPanel as the TournamentEditor presenter.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorBase;
import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.schedule.TournamentEditor.TypeHolder;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProgressFactory
        extends TypeHolder {
    public final ProgressTypeKey owner;

    public ProgressFactory(
            final ProgressTypeKey owner) {
        this.owner = owner;
    }

    @Override
    public EditorBase create(
            final FormContext context) {
        return new EditorPanel();
    }
}
