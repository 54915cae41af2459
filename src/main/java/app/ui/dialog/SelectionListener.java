package app.ui.dialog;

import app.diplomacy.Invention;
import app.ui.ItemPicker;

/**
 * Forwards a pick in one of the level list's item pickers to the level list listener.
 */
public class SelectionListener implements ItemPicker.SelectionListener {
    public final LevelListPanel owner;
    public final LevelListPanel.LevelSelectListener listener;

    public SelectionListener(LevelListPanel owner, LevelListPanel.LevelSelectListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSelected(Invention item) {
        listener.onLevelSelected(item);
    }
}
