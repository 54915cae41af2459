/*
 * Click handler for one SlotListPanel tile. It halts every slot animation, calling stopPlayback on
 * its own tile's view and pausePlayback on the others, then passes its condition to the listener.
 * index must match the tile's position in the panel's slot views, or the wrong view is stopped.
 */
package app.ui.dialog;

import app.civ.ElementData;
import app.layout.wrap.AnimatedLayout;
import app.ui.menu2.Button;

public class SlotSelectAction extends Button.ClickAdapter {
    public final SlotListPanel owner;
    public final int index;
    public final SlotListPanel.SlotSelectionListener listener;
    public final ElementData selection;

    /**
     * Creates a new user action.
     *
     * @param owner the parent
     * @param index the index
     * @param listener the selection listener
     * @param selection the selection
     */
    public SlotSelectAction(
            SlotListPanel owner,
            int index,
            SlotListPanel.SlotSelectionListener listener,
            ElementData selection) {
        this.owner = owner;
        this.index = index;
        this.listener = listener;
        this.selection = selection;
    }

    @Override
    public void onClick() {
        for (int i = 0; i < SlotListPanel.getSlotViews(owner).size(); i++) {
            if (i == index) {
                ((AnimatedLayout) SlotListPanel.getSlotViews(owner).get(i)).stopPlayback();
            } else {
                ((AnimatedLayout) SlotListPanel.getSlotViews(owner).get(i)).pausePlayback();
            }
        }
        // The listener runs after the playback changes, so anything it does to the animations
        // takes effect last.
        listener.onSelect(selection);
    }
}
