/*
 * Option key whose createFactory returns a ProgressFactory holding this key, which yields
 * TournamentEditor's EditorPanel.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.TypeHolder;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProgressTypeKey
        extends OptionType {
    @Override
    public TypeHolder createFactory() {
        return new ProgressFactory(this);
    }
}
