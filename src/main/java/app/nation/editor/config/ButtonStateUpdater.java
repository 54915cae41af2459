package app.nation.editor.config;

import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

/**
 * Updates button states in the nations screen based on selection.
 */
public class ButtonStateUpdater implements ButtonGroup.ChangeListener {

	public final NationsScreen tileManager;

    public ButtonStateUpdater(NationsScreen screen) {
        this.tileManager = screen;
    }

    @Override
    public void onChanged() {
        // A negative index means no nation is checked.
        int selectedIndex = this.tileManager.getNationList().getCheckedIndex();
        /* Modify button is only enabled when one nation is selected. */
        this.tileManager.getModifyButton().setActivationState(selectedIndex >= 0 ? ActivationState.ENABLED : ActivationState.DISABLED);
        /* Up is disabled for the first entry, Down for the last one. */
        this.tileManager.getUpButton().setActivationState(selectedIndex >= 0 && selectedIndex > 0 ? ActivationState.ENABLED : ActivationState.DISABLED);
        // The Down button needs a row after the selected one; with one nation, size - 1 is 0 and
        // Down stays disabled.
        this.tileManager.getDownButton().setActivationState(selectedIndex >= 0 && selectedIndex < this.tileManager.getNationList().size() - 1 ? ActivationState.ENABLED : ActivationState.DISABLED);
        /* Remove button is only enabled when one nation is selected. */
        this.tileManager.getRemoveButton().setActivationState(selectedIndex >= 0 ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
