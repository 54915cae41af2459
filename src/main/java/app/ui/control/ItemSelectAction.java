/*
 * Click adapter for one radio item: on click it fetches the group's current OnSelectionListener
 * and passes the item's fixed index, doing nothing if no listener is set.
 */
package app.ui.control;

import app.ui.menu2.Button;

public class ItemSelectAction extends Button.ClickAdapter {

    public final RadioGroup group;


    public final int index;


    public ItemSelectAction(RadioGroup group,
                            final int index) {
        super();
        this.group = group;
        this.index = index;
    }


    @Override
    public void onClick() {
        // The listener is looked up at click time, so a listener set after the items were built
        // still receives the selection.
        RadioGroup.OnSelectionListener listener = group.getCallback();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

}
