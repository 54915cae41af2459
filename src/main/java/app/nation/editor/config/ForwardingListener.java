/*
 * Passes each x and y offset confirmed in an offset dialog, unchanged, to applyCoordinates on the
 * target action's map.
 */
package app.nation.editor.config;

import app.ui.dialog2.OffsetDialog;

/**
 * Forwards offset change events to the map.
 */
public class ForwardingListener implements OffsetDialog.OffsetListener {

    public final GenerateMapAction target;

    public ForwardingListener(GenerateMapAction target) {
        this.target = target;
    }

	@Override
    public void onOffsetApplied(int x, int y) {
        this.target.map.applyCoordinates(x, y);
    }
}
