package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.dialog2.DimensionPanel;
import app.ui.menu2.Button;

/**
 * Shows a dimension panel to resize the map. The dimension limits are determined in the {@link DimensionValidator} class.
 */
public class ResizeMapAction extends Button.ClickAdapter {

    public final MapSetupWindow parent;
    public final AppContext context;

    public ResizeMapAction(MapSetupWindow parent, AppContext context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick() {
        // The panel opens with the current map size filled in; DimensionValidator applies it only
        // if it is in range.
        DimensionPanel.show(new DimensionValidator(this), this.context.getOwner().getViewport().getWidth(), this.context.getOwner().getViewport().getHeight());
    }
}
