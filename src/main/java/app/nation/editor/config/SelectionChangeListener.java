/*
 * Keeps the Modify and Remove buttons of a BackgroundMusicDialog in step with its list. On each
 * selection change, both are enabled when the list has a selection and disabled otherwise, which
 * undoes the disabling done by fillMusicList.
 */
package app.nation.editor.config;

import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

public class SelectionChangeListener implements ButtonGroup.ChangeListener {
    public final BackgroundMusicDialog backgroundDialog;

    public SelectionChangeListener(final BackgroundMusicDialog p_backgroundDialog) {
        this.backgroundDialog = p_backgroundDialog;
    }

    @Override
    public void onChanged() {
        BackgroundMusicDialog.getModifyButton(backgroundDialog).setState(BackgroundMusicDialog.getMusicList(backgroundDialog).hasSelection() ? ActivationState.ENABLED : ActivationState.DISABLED);
        BackgroundMusicDialog.getRemoveButton(backgroundDialog).setState(BackgroundMusicDialog.getMusicList(backgroundDialog).hasSelection() ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
